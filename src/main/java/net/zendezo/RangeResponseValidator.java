/*
 * Decides from a response's status and headers where the package download may resume, and throws
 * typed exceptions for everything else. checkResponse returns null when the file is already whole,
 * 0 for a full 200 body, or the requested start for a matching 206 body. Both helpers always throw
 * DownloadException.
 */
package net.zendezo;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import app.error.DownloadException;
import app.error.ErrorCode;
import app.error.RetryException;
import app.error.StorageException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import app.store.model.TransferInput;

import java.util.regex.Pattern;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;

public final class RangeResponseValidator {
	public final OkHttpClient client;

	/**
	 * Only digit groups match, so ranges in any other form fail and are reported as invalid
	 * responses.
	 */
	public static final Pattern CONTENT_RANGE_PATTERN = Pattern.compile("bytes ([0-9]+)-([0-9]+)/([0-9]+)");

	public RangeResponseValidator(OkHttpClient client) {
		this.client = client;
	}

	/**
	 * Returns the offset to write the body from, or null when the file is already complete.
	 */
	public static Long checkResponse(
			RangeResponseValidator validator,
			Response response,
			TransferInput input,
			long rangeStart
	) throws IOException {
		File file = input.file;
		long artifactSize = input.ticket.artifact.expectedBytes;

		// A session that reports false stops the check before the status is looked at.
		if ((Boolean) input.session.invoke()) {
			int status = response.code();

			// A 416 with rangeStart equal to the artifact size means every byte is present.
			// Otherwise the partial file is deleted and RetryException asks for a fresh start.
			if (status == 416) {
				if (rangeStart == artifactSize) {
					return null;
				} else {
					if (file.exists() && !file.delete()) {
						throwStorageError();
						throw null;
					} else {
						throw new RetryException("Range restart required");
					}
				}
			} else if (status != 403 && status != 404) {
				if (!CollectionsKt.listOf(new Integer[]{200, 206}).contains(status)) {
					throw new IOException("Package transport unavailable");
				} else {
					String encoding = response.header("Content-Encoding");
					// Only an absent or identity encoding is accepted, since a transformed body's
					// bytes would not line up with file offsets.
					if (encoding != null && !encoding.equalsIgnoreCase("identity")) {
						throwInvalidResponse();
						throw null;
					} else if (status == 200) {
						return 0L;
					} else {
						String contentRange = response.header("Content-Range");

						if (contentRange == null) {
							// A missing header becomes empty, which fails the match and is
							// rejected as invalid.
							contentRange = "";
						}

						Matcher matcher = CONTENT_RANGE_PATTERN.matcher(contentRange);
						Matcher match;
						if (!matcher.matches()) {
							match = null;
						} else {
							match = matcher;
						}

						if (match == null) {
							throwInvalidResponse();
							throw null;
						} else {
							Long start = StringsKt.toLongOrNull(match.group(1));
							Long end = StringsKt.toLongOrNull(match.group(2));
							Long total = StringsKt.toLongOrNull(match.group(3));

							// The range must run from rangeStart to the last byte. For a 1000-byte
							// artifact resumed at 400, only "bytes 400-999/1000" is accepted, and
							// it returns 400.
							if (start != null && start == rangeStart && total != null && total == artifactSize && end != null && end == artifactSize - 1L && start <= end) {
								return rangeStart;
							} else {
								throwInvalidResponse();
								throw null;
							}
						}
					}
				}
			} else {
				throw new DownloadException(ErrorCode.UNAVAILABLE);
			}
		} else {
			throw new StorageException();
		}
	}

	public static void throwInvalidResponse() {
		throw new DownloadException(ErrorCode.INVALID_RESPONSE);
	}

	public static void throwStorageError() {
		throw new DownloadException(ErrorCode.STORAGE);
	}
}
