/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection and blocks until the reply is
 * read. Plain text fields are written first, then each file under the same form name, then the
 * closing boundary. The response body is returned as UTF-8 text. Connecting is limited to 15 s and
 * each read to 30 s.
 */
package com.dordevio.mojing.http;

import com.dordevio.mojing.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 同步上传文件（multipart/form-data），须在工作线程调用
 */
public final class MultipartUploader {

	private static final String LINE_END = "\r\n";

	/**
	 * 每个文件以 field 为表单名，fields 作为普通表单项一并提交
	 *
	 * @return 服务器应答正文，HTTP 出错时为空串
	 */
	public static String upload(List<File> files, String field, String url,
			Map<String, String> fields) throws IOException {
		// A random UUID is used as the part boundary, so it is unlikely to occur inside field
		// values or file bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.rewrite(url)).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Opening the output stream starts the request. The whole body must be written and closed
		// before getResponseCode is read below.
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		try {
			if (fields != null) {
				for (Map.Entry<String, String> entry : fields.entrySet()) {
					out.writeBytes("--" + boundary + LINE_END);
					out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
					out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
					// writeBytes keeps only the low byte of each char, so header text must be
					// ASCII. Values are therefore written as UTF-8 bytes. A null value is sent as
					// the text "null".
					out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
					out.writeBytes(LINE_END);
				}
			}
			// files must not be null. An empty list sends only the fields and the closing
			// boundary.
			for (File file : files) {
				out.writeBytes("--" + boundary + LINE_END);
				out.writeBytes("Content-Disposition: form-data; name=\"" + field + "\"; filename=\"");
				// The file name is written as UTF-8 bytes on its own line, because writeBytes
				// would cut non-ASCII names down to single bytes.
				out.write(file.getName().getBytes("UTF-8"));
				out.writeBytes("\"" + LINE_END);
				out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				out.writeBytes(LINE_END);
			}
			// The boundary followed by "--" marks the end of the body.
			out.writeBytes("--" + boundary + "--" + LINE_END);
			out.flush();
		} finally {
			out.close();
		}
		// Any status of 400 or above returns an empty string. The error body is not read.
		if (conn.getResponseCode() >= 400) {
			// 失败时返回空串，由调用方按上传失败处理
			conn.disconnect();
			return "";
		}
		// On success the whole reply is buffered in memory. The connection is released in the
		// finally block, even if a read fails.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
		} finally {
			in.close();
			conn.disconnect();
		}
		return body.toString("UTF-8");
	}
}
