/*
 * Gzip-compresses a stream or a byte array; gzipBytes feeds an in-memory stream through gzipStream
 * and returns the compressed bytes.
 */
package ads;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtil
{
	public static void gzipStream(InputStream input, OutputStream output) throws IOException
	{
		final int BUFFER_SIZE = 1024;
		GZIPOutputStream gzip = new GZIPOutputStream(output);
		byte[] buffer = new byte[BUFFER_SIZE];
		int read = 0;

		while((read = input.read(buffer,0,BUFFER_SIZE)) != -1)
		{
			gzip.write(buffer,0,read);
		}

		gzip.flush();
		// Closing writes the gzip trailer and also closes the caller's output stream; empty input
		// still yields a header and a trailer.
		gzip.close();
	}

	public static byte[] gzipBytes(byte[] bytes) throws IOException
	{
		ByteArrayInputStream input = new ByteArrayInputStream(bytes);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] result = null;

		GzipUtil.gzipStream(input,output);
		// Read only after gzipStream returns, because the trailer is written when the gzip stream
		// closes.
		result = output.toByteArray();

		output.flush();
		output.close();
		input.close();

		return result;
	}
}
