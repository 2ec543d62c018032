/*
 * Holds a byte array with its declared length and content type, and writes it out as a request
 * body.
 */
package app.net;

import app.io.SinkWriter;

public final class ByteArrayRequestBody extends RequestPayload {
	public final int contentLength;
	public final ContentType contentType;
	public final byte[] content;

	public ByteArrayRequestBody(int contentLength, ContentType type, byte[] bytes) {
		super();
		this.contentType = type;
		this.contentLength = contentLength;
		this.content = bytes;
	}

	@Override
	public long contentLength() {
		return this.contentLength;
	}

	@Override
	public ContentType contentType() {
		return this.contentType;
	}

	@Override
	public void writeTo(SinkWriter sink) {
		// Writing to a closed sink is rejected. Otherwise the declared length and the array are
		// buffered and then emitted.
		if (sink.closed) {
			throw new IllegalStateException("closed");
		} else {
			sink.buffer.write(this.contentLength, this.content);
			sink.emit();
		}
	}
}
