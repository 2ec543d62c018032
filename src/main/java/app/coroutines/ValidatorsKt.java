/*
 * Checks store response objects field by field. Every rule goes through require, so the first rule
 * that fails throws DownloadException with ErrorCode.INVALID_RESPONSE and stops validation.
 * validateRecord walks a summary, its optional candidate release and its availability, and hands
 * off to the URL, package-name, list and version-tuple checks. The StringListRule constants pair a
 * size bound with an optional pattern for each entry.
 */
package app.coroutines;

import app.net.q_2;
import app.net.r_2;
import app.store.dto.AvailabilityStatus;
import app.store.dto.ReleaseAvailabilityDto;
import app.store.dto.ReleaseDto;
import app.store.dto.StoreAppSummaryDto;
import app.store.errors.DownloadException;
import app.store.errors.ErrorCode;
import e8.b_2;
import e8.d_2;
import h8.e_2;
import java.util.List;
import k7.m_2;
import z7.k_2;

public abstract class ValidatorsKt {
    /**
     * Each identifier pattern is a fixed prefix plus exactly 32 characters drawn from digits and
     * lowercase letters other than i, l, o and u.
     */
    public static final e_2 STORE_APP_PATTERN = new e_2("^storeapp_[0-9abcdefghjkmnpqrstvwxyz]{32}$");
    public static final e_2 STORE_PKG_PATTERN = new e_2("^storepkg_[0-9abcdefghjkmnpqrstvwxyz]{32}$");
    public static final e_2 STORE_IMG_PATTERN = new e_2("^storeimg_[0-9abcdefghjkmnpqrstvwxyz]{32}$");
    public static final e_2 PACKAGE_NAME_PATTERN = new e_2("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$");
    /**
     * Three dot-separated numbers with no leading zeros: "1.10.0" fits, but "1.01.0" and "1.2" do
     * not.
     */
    public static final e_2 VERSION_PATTERN = new e_2("^(0|[1-9][0-9]*)\\.(0|[1-9][0-9]*)\\.(0|[1-9][0-9]*)$");
    public static final e_2 SHA256_PATTERN = new e_2("^[a-f0-9]{64}$");
    /**
     * requireValidList reads the count bounds from fields d and e of the rule's size.
     * STRING_LIST_RULE has no pattern, so only the length of each entry is checked.
     */
    public static final StringListRule HASH_LIST_RULE = new StringListRule(new d_2(1, 8, 1), SHA256_PATTERN);
    public static final StringListRule STRING_LIST_RULE = new StringListRule(new d_2(0, 16, 1), null);

    public static final void require(boolean z) {
        if (!z) {
            throw new DownloadException(ErrorCode.INVALID_RESPONSE);
        }
    }

    // Accepts only HTTPS URLs without user info or fragment.
    public static final void requireValidUrl(String str) {
        k_2.e(str, "<this>");
        r_2 url = null;
        try {
            q_2 builder = new q_2();
            // A parse failure that throws IllegalArgumentException leaves url null, so the require
            // below reports INVALID_RESPONSE instead of the parser's exception. Other exception
            // types still propagate.
            builder.c(null, str);
            url = builder.a();
        } catch (IllegalArgumentException e) {
            // An unparseable URL fails the check below.
        }
        require(url != null && url.i && url.b.length() == 0 && url.c.length() == 0 && url.g == null);
    }

    public static final void requirePackageName(String str) {
        // Allows at most 255 characters and at least two dot-separated segments, each starting
        // with a letter: "com.example" passes, while "example" and "com.1x" fail.
        require(str.length() <= 255 && PACKAGE_NAME_PATTERN.a(str));
    }

    public static final void requireValidName(String str) {
        require(str.length() > 0 && str.length() <= 64);
    }

    public static final void requireValidList(List<String> list, StringListRule stringListRule) {
        b_2 sizeRange = stringListRule.size;
        int first = sizeRange.d;
        int last = sizeRange.e;
        int size = list.size();
        // The count must lie within the rule's bounds, and m_2.o0(list) must have the same size as
        // the list. An empty list skips the loop below and passes only when the lower bound allows
        // zero.
        require(first <= size && size <= last && m_2.o0(list).size() == list.size());
        boolean z2 = true;
        if (!list.isEmpty()) {
            for (String str : list) {
                if (str.length() <= 0 || str.length() > 64) {
                    z2 = false;
                    break;
                }
                e_2 pattern = stringListRule.pattern;
                if (pattern != null && !pattern.a(str)) {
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
        require(STORE_APP_PATTERN.a(str));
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
            require(STORE_PKG_PATTERN.a(str4));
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
        require(VERSION_PATTERN.a(str));
        require(1 <= j && j < 2100000001 && k_2.a(str2, str + '.' + j));
    }
}
