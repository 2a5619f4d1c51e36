/*
 * Acts as an uncaught-exception handler: it writes the exception and its stack trace to crash.log
 * in the Cocos2d-x writable directory, then passes the exception to whichever default handler was
 * set when this object was created.
 */
package ads;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CrashLogger implements Thread.UncaughtExceptionHandler
{
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	private final String crashLogPath = Cocos2dxHelper.getCocos2dxWritablePath() + "/crash.log";

	private void writeCrashLog(Throwable ex)
	{
		File file = new File(crashLogPath);
		Writer output = null;

		try
		{
			// Opening with append set to false replaces any earlier crash log, so only the latest
			// crash is kept.
			output = new FileWriter(file,false);
			output.write("Source:Jave\n" + ex.toString() + "\n");

			StackTraceElement[] stackTrace = ex.getStackTrace();

			for(StackTraceElement v: stackTrace)
			{
				output.write(v.toString() + "\n");
			}

			output.flush();
		}
		catch(IOException io)
		{
		}
		finally
		{
			if(null != output)
			{
				try
				{
					output.close();
				}
				catch(IOException io)
				{
				}
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// Out-of-memory errors skip the log write and go straight to the captured handler.
		if(ex instanceof OutOfMemoryError)
		{
			defaultHandler.uncaughtException(thread,ex);
		}
		else
		{
			writeCrashLog(ex);
			defaultHandler.uncaughtException(thread,ex);
		}
	}
}
