/*
 * Adapts Slick's LogSystem to log4j. Each call goes to the log4j level of the same name on one
 * static Logger named after this class, so Slick's Log output follows whatever log4j configuration
 * is loaded. Initializer.start installs it.
 */
package fenviren.preui.objects.general;

import org.apache.log4j.Logger;
import org.newdawn.slick.util.LogSystem;

public class Logs implements LogSystem
{
	private static final Logger _log = Logger.getLogger(Logs.class.getName());

	@Override
	public void error(String message, Throwable e)
	{
		_log.error (message, e);
	}

	@Override
	public void error(Throwable e)
	{
		_log.error ("", e);
	}

	@Override
	public void error(String message)
	{
		_log.error (message);
	}

    @Override
	public void warn(String message)
	{
		_log.warn (message);
	}
    
	@Override
	public void info(String message)
	{
		_log.info (message);
	}

	@Override
	public void debug(String message) {
            _log.debug (message);
	}

	@Override
	public void warn(String message, Throwable e)
	{
		_log.warn (message, e);
        }

}
