/*
 * Streams a package response body into a file, resuming at the offset the validator accepts, and
 * reports running byte counts to a progress channel. onResponse asks RangeResponseValidator for
 * the start offset and copies the body in 64 KiB chunks, checking cancellation and the session as
 * it goes. It then syncs the file, verifies the final length, and closes output, input and
 * response in that order. The outcome is reported through finish: null on success, the exception
 * otherwise.
 */
package net.zendezo;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;

import app.error.StorageException;

import app.flow.ProgressChannel;
import app.flow.ProgressSink;

import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.ResponseBody;

import kotlin.io.CloseableKt;

import app.store.model.TransferInput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PackageDownloadCallback implements Callback {
	public final ProgressSink listener;
	public final RangeResponseValidator validator;
	public final TransferInput request;
	public final long rangeStart;
	public final long expectedLength;
	public final File file;
	public final AtomicBoolean cancelled;

	public PackageDownloadCallback(
			ProgressSink listener,
			RangeResponseValidator validator,
			TransferInput request,
			long rangeStart,
			long expectedLength,
			File file,
			AtomicBoolean cancelled
	) {
		this.listener = listener;
		this.validator = validator;
		this.request = request;
		this.rangeStart = rangeStart;
		this.expectedLength = expectedLength;
		this.file = file;
		this.cancelled = cancelled;
	}

	@Override
	public void onResponse(Call call, Response response) {
		ProgressSink listener = this.listener;
		try {
			try {
				Long offset = RangeResponseValidator.checkResponse(this.validator, response, this.request, this.rangeStart);
				Function0<Boolean> session = this.request.session;
				// A null offset means the file on disk is already complete.
				if (offset != null) {
					ResponseBody body = response.body();
					if (body == null) {
						throw new IOException("Missing package body");
					}

					// Rejects a body longer than the bytes still missing. With expectedLength 1000
					// and offset 400, a 700-byte body exceeds the 600 left.
					if (body.contentLength() > this.expectedLength - offset) {
						RangeResponseValidator.throwInvalidResponse();
						throw null;
					}

					InputStream input = body.source().inputStream();

					try {
						FileOutputStream output;
						try {
							// Appends when resuming so the bytes already on disk stay; an offset
							// of 0 truncates any old file.
							output = new FileOutputStream(this.file, offset > 0L);
						} catch (IOException e) {
							RangeResponseValidator.throwStorageError();
							throw null;
						}

						try {
							byte[] buffer = new byte[65536];
							// Counts from the offset, so progress and the length checks use the
							// absolute file size rather than the bytes of this response.
							long written = offset;

							while (true) {
								// Cancellation or a closed session is checked before every read,
								// and the session again before every write; either becomes a
								// StorageException.
								if (this.cancelled.get() || !((Boolean) session.invoke()).booleanValue()) {
									throw new StorageException();
								}

								int read = input.read(buffer);
								if (read < 0) {
									break;
								}

								if (written + read > this.expectedLength) {
									RangeResponseValidator.throwInvalidResponse();
									throw null;
								}

								if (!((Boolean) session.invoke()).booleanValue()) {
									throw new StorageException();
								}

								try {
									output.write(buffer, 0, read);
								} catch (IOException e) {
									RangeResponseValidator.throwStorageError();
									throw null;
								}

								written += read;
								((ProgressChannel) listener).reportProgress(written);
							}

							try {
								// Forces the data to the device before the length check, so a
								// finished download is on disk when finish(null) is reported.
								output.getFD().sync();
							} catch (IOException e) {
								RangeResponseValidator.throwStorageError();
								throw null;
							}

							if (written != this.expectedLength) {
								throw new IOException("Incomplete package response");
							}
						} catch (Throwable failure) {
							CloseableKt.closeFinally(output, failure);
							throw failure;
						}
						output.close();
					} catch (Throwable failure) {
						CloseableKt.closeFinally(input, failure);
						throw failure;
					}
					input.close();
				}
			} catch (Throwable failure) {
				CloseableKt.closeFinally(response, failure);
				throw failure;
			}

			response.close();
			((ProgressChannel) listener).finish(null);
		} catch (Exception e) {
			((ProgressChannel) listener).finish(e);
		}
	}

	/**
	 * Transport failures skip validation and end the channel with the error.
	 */
	@Override
	public void onFailure(Call call, IOException e) {
		((ProgressChannel) this.listener).finish(e);
	}
}
