/*
 * Checks store response objects field by field. Every rule goes through require, so the first rule
 * that fails throws DownloadException with ErrorCode.INVALID_RESPONSE and stops validation.
 * validateRecord walks a summary, its optional candidate release and its availability, and hands
 * off to the URL, package-name, list and version-tuple checks. The StringListRule constants pair a
 * size bound with an optional pattern for each entry.
 */
package app.coroutines;

import app.store.dto.AvailabilityStatus;
import app.store.dto.ReleaseAvailabilityDto;
import app.store.dto.ReleaseDto;
import app.store.dto.StoreAppSummaryDto;
import app.error.DownloadException;
import app.error.ErrorCode;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;
import okhttp3.HttpUrl;

public abstract class ValidatorsKt {
    /**
     * Each identifier pattern is a fixed prefix plus exactly 32 characters drawn from digits and
     * lowercase letters other than i, l, o and u.
     */
    public static final Regex STORE_APP_PATTERN = new Regex("^storeapp_[0-9abcdefghjkmnpqrstvwxyz]{32}$");
    public static final Regex STORE_PKG_PATTERN = new Regex("^storepkg_[0-9abcdefghjkmnpqrstvwxyz]{32}$");
    public static final Regex STORE_IMG_PATTERN = new Regex("^storeimg_[0-9abcdefghjkmnpqrstvwxyz]{32}$");
    public static final Regex PACKAGE_NAME_PATTERN = new Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$");
    /**
     * Three dot-separated numbers with no leading zeros: "1.10.0" fits, but "1.01.0" and "1.2" do
     * not.
     */
    public static final Regex VERSION_PATTERN = new Regex("^(0|[1-9][0-9]*)\\.(0|[1-9][0-9]*)\\.(0|[1-9][0-9]*)$");
    public static final Regex SHA256_PATTERN = new Regex("^[a-f0-9]{64}$");
    /**
     * requireValidList reads the count bounds from fields d and e of the rule's size.
     * STRING_LIST_RULE has no pattern, so only the length of each entry is checked.
     */
    public static final StringListRule HASH_LIST_RULE = new StringListRule(new IntRange(1, 8), SHA256_PATTERN);
    public static final StringListRule STRING_LIST_RULE = new StringListRule(new IntRange(0, 16), null);

    public static final void require(boolean z) {
        if (!z) {
            throw new DownloadException(ErrorCode.INVALID_RESPONSE);
        }
    }

    // Accepts only HTTPS URLs without user info or fragment.
    public static final void requireValidUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        HttpUrl url = null;
        try {
            // A parse failure that throws IllegalArgumentException leaves url null, so the require
            // below reports INVALID_RESPONSE instead of the parser's exception. Other exception
            // types still propagate.
            url = HttpUrl.get(str);
        } catch (IllegalArgumentException e) {
            // An unparseable URL fails the check below.
        }
        require(url != null && url.isHttps() && url.username().length() == 0 && url.password().length() == 0 && url.fragment() == null);
    }

    public static final void requirePackageName(String str) {
        // Allows at most 255 characters and at least two dot-separated segments, each starting
        // with a letter: "com.example" passes, while "example" and "com.1x" fail.
        require(str.length() <= 255 && PACKAGE_NAME_PATTERN.matches(str));
    }

    public static final void requireValidName(String str) {
        require(str.length() > 0 && str.length() <= 64);
    }

    public static final void requireValidList(List<String> list, StringListRule stringListRule) {
        IntProgression sizeRange = stringListRule.size;
        int first = sizeRange.getFirst();
        int last = sizeRange.getLast();
        int size = list.size();
        // The count must lie within the rule's bounds, and m_2.o0(list) must have the same size as
        // the list. An empty list skips the loop below and passes only when the lower bound allows
        // zero.
        require(first <= size && size <= last && CollectionsKt.toSet(list).size() == list.size());
        boolean z2 = true;
        if (!list.isEmpty()) {
            for (String str : list) {
                if (str.length() <= 0 || str.length() > 64) {
                    z2 = false;
                    break;
                }
                Regex pattern = stringListRule.pattern;
                if (pattern != null && !pattern.matches(str)) {
                    z2 = false;
                    break;
                }
            }
        }
        require(z2);
    }

    public static final void validateRecord(StoreAppSummaryDto storeAppSummaryDto) {
        String str = storeAppSummaryDto.appId;
        ReleaseDto releaseDto = storeAppSummaryDto.candidateRelease;
        ReleaseAvailabilityDto releaseAvailabilityDto = storeAppSummaryDto.availability;
        require(STORE_APP_PATTERN.matches(str));
        requirePackageName(storeAppSummaryDto.packageName);
        String str2 = storeAppSummaryDto.displayName;
        require(str2.length() > 0 && str2.length() <= 80 && storeAppSummaryDto.summary.length() <= 160);
        String str3 = storeAppSummaryDto.iconUrl;
        if (str3 != null) {
            requireValidUrl(str3);
        }
        StringListRule stringListRule = STRING_LIST_RULE;
        // candidateRelease is optional, but the last check demands it when the availability status
        // is AVAILABLE. Both feature lists must be empty.
        if (releaseDto != null) {
            String str4 = releaseDto.releaseId;
            require(STORE_PKG_PATTERN.matches(str4));
            requireVersionTuple(releaseDto.versionName, releaseDto.fullVersion, releaseDto.versionCode);
            require(releaseDto.sizeBytes > 0 && releaseDto.minSdk >= 1 && releaseDto.publishedAt >= 0);
            requireValidList(releaseDto.supportedAbis, stringListRule);
            require(releaseDto.requiredFeatures.isEmpty());
        }
        requireValidList(releaseAvailabilityDto.supportedAbis, stringListRule);
        require(releaseAvailabilityDto.missingFeatures.isEmpty());
        Integer num = releaseAvailabilityDto.requiredMinSdk;
        require(num == null || num.intValue() >= 1);
        if (releaseAvailabilityDto.status == AvailabilityStatus.AVAILABLE) {
            require(releaseDto != null);
        }
    }

    public static final void requireVersionTuple(String str, String str2, long j) {
        require(VERSION_PATTERN.matches(str));
        require(1 <= j && j < 2100000001 && Intrinsics.areEqual(str2, str + '.' + j));
    }
}
