/*
 * Wraps an OkHttp response so that reading its body reports download progress. Length and media
 * type come from the original body, and each read through source() posts a FileLoadingBean with
 * the total length and the bytes read so far to the RxBus singleton.
 */
package com.melvavia.xianjinmoka.views.activity.updata.fileload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Description:下载进度监听
 */

public class FileResponseBody extends ResponseBody {
	Response originalResponse;
	
	public FileResponseBody(Response originalResponse) {
		this.originalResponse = originalResponse;
	}
	
	@Override
	public MediaType contentType() {
		return originalResponse.body().contentType();
	}
	
	@Override
	public long contentLength() {
		return originalResponse.body().contentLength();
	}
	
	@Override
	public BufferedSource source() {
		// Each call builds a new forwarding wrapper, so its byte counter starts at zero per
		// source() call.
		return Okio.buffer(
				new ForwardingSource(originalResponse.body().source()) {
					//当前读取字节数
					long totalBytesRead = 0;
					
					@Override
					public long read(Buffer sink, long byteCount) throws IOException {
						long bytesRead = super.read(sink, byteCount);
						//增加当前读取的字节数，如果读取完成了bytesRead会返回-1
						totalBytesRead += bytesRead == -1 ? 0 : bytesRead;
						// Posts after every read, including the final -1 read; e.g. reads of 8192
						// and 1808 bytes against a length of 10000 post 8192, then 10000, then
						// 10000 again.
						RxBus.getDefault().post(new FileLoadingBean(contentLength(), totalBytesRead));
						return bytesRead;
					}
				});
	}
}
