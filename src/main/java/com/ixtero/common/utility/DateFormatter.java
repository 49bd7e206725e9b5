package com.ixtero.common.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A facade to Java's {@link DateFormat} classes that leverages
 * <code>int</code> format style identifiers.
 * <p>
 * All {@link DateFormat} objects are cached.
 * </p>
 */
@Deprecated
public class DateFormatter
{
	/*
	 * Variable (Constant) Declaration
	 */

	/**
	 * An <code>int</code> identifier for the FULL Java pattern.
	 */
	public static final int FULL = DateFormat.FULL;

	/**
	 * An <code>int</code> identifier for the LONG Java pattern.
	 */
	public static final int LONG = DateFormat.LONG;

	/**
	 * An <code>int</code> identifier for the MEDIUM Java pattern.
	 */
	public static final int MEDIUM = DateFormat.MEDIUM;

	/**
	 * An <code>int</code> identifier for the SHORT Java pattern.
	 */
	public static final int SHORT = DateFormat.SHORT;

	/**
	 * An <code>int</code> identifier for the DEFAULT pattern.
	 */
	public static final int DEFAULT = DateFormat.DEFAULT;

	/**
	 * Used to specify the locale in the factory methods for this class.
	 */
	protected Locale locale;

	/**
	 * Used to coerce "strange" objects to type by means of the
	 * {@link DateObjectCoercer} interface. A value of null signals
	 * that no coercion is desired and only the object types dealt
	 * with directly by {@link java.text.DateFormat} will be valid
	 * for formatting.
	 */
	protected DateObjectCoercer coerce;

	/**
	 * Manages the {@link DateFormat} objects used in the core formatting
	 * services this API provides.
	 */
	protected DateFormatGenerator generator;

	/**
	 * Adapts the create methods of Java's {@link DateFormat}-produced
	 * objects to the interface demanded by the {@link DateFormatter}
	 * class.
	 */
	public interface DateFormatGenerator
	{
		public DateFormat getDateFormat(String pattern);

		public DateFormat getDateFormat(int style);

		public DateFormat getDateFormat(int dateStyle, int timeStyle);
	}

	/*
	 * Private Inner Classes
	 */
	private static class DateFormatCache implements DateFormatGenerator
	{
		/*
		 * Variable (Constant) Declaration
		 */
		private final DateFormatGenerator delegate;

		private final Map cache = new HashMap();

		/*
		 * Constructors
		 */
		private DateFormatCache(DateFormatGenerator delegate)
		{
			super();
			this.delegate = delegate;
		}

		private DateFormat checkCache(Object key)
		{
			return (DateFormat)cache.get(key);
		}

		private void updateCache(Object key, DateFormat format)
		{
			cache.put(key, format);
		}

		public DateFormat getDateFormat(String pattern)
		{
			DateFormat result = checkCache(pattern);
			if (result == null)
			{
				result = delegate.getDateFormat(pattern);
				updateCache(pattern, result);
			}
			return result;
		}

		public DateFormat getDateFormat(int style)
		{
			Integer temporaryKey = new Integer(style);
			DateFormat result = checkCache(temporaryKey);
			if (result == null)
			{
				result = delegate.getDateFormat(style);
				updateCache(temporaryKey, result);
			}
			return result;
		}

		public DateFormat getDateFormat(int dateStyle, int timeStyle)
		{
			ObjectPair objectPair = new ObjectPair(new Integer(dateStyle), new Integer(timeStyle));
			DateFormat result = checkCache(objectPair);
			if (result == null)
			{
				result = delegate.getDateFormat(dateStyle, timeStyle);
				updateCache(objectPair, result);
			}
			return result;
		}
	}

	/*
	 * Constructors
	 */
	public DateFormatter(
			Locale locale,
			DateObjectCoercer coerce,
			DateFormatGenerator generator)
	{
		this.locale = locale;
		this.coerce = coerce;
		// Cache all DateFormat objects so we really don't pay
		// for creation after the initial hit
		this.generator = new DateFormatCache(generator);

		if (generator == null)
			throw new NullPointerException(nullMessage);
	}

	/**
	 * Creates the core formatter underlying a {@link DateFormatter}
	 * object.
	 * 
	 * @param locale The target locale for formatting operations.
	 * 
	 * @param coercer An implementation of {@link DateObjectCoercer}
	 *        that coerces objects of a special type to objects of type
	 *        {@link Date} and back. If this parameter is null, only
	 *        {@link Date} and {@link java.util.Calendar} objects may
	 *        be formatted.
	 * 
	 * @return An initialized {@link DateFormatter} facade object.
	 */
	public static DateFormatter getDateInstance(
			final Locale locale,
			DateObjectCoercer coercer)
	{
		return new DateFormatter(
				locale,
				coercer,
				new DateFormatGenerator()
				{
					public DateFormat getDateFormat(String pattern)
					{
						return new SimpleDateFormat(pattern);
					}

					public DateFormat getDateFormat(int style)
					{
						return DateFormat.getDateInstance(style, locale);
					}

					public DateFormat getDateFormat(int dateStyle, int timeStyle)
					{
						return getDateFormat(dateStyle);
					}
				});
	}

	/**
	 * Creates the core formatter underlying a {@link DateFormatter}
	 * object. Dates that don't have a time-stamp will be formatted
	 * reasonably.
	 * 
	 * @param locale The target locale for formatting operations.
	 * 
	 * @return An initialized {@link DateFormatter} facade object.
	 */
	public static DateFormatter getDateInstance(Locale locale)
	{
		return DateFormatter.getDateInstance(locale, null);
	}

	/**
	 * Creates the core formatter underlying a {@link DateFormatter}
	 * object. Dates that have a time-stamp will be formatted
	 * reasonably.
	 * 
	 * @param locale The target locale for formatting operations.
	 * 
	 * @return An initialized {@link DateFormatter} facade object.
	 */
	public static DateFormatter getTimeInstance(Locale locale)
	{
		return DateFormatter.getTimeInstance(locale, null);
	}

	/**
	 * Creates the core formatter underlying a {@link DateFormatter}
	 * object.
	 * 
	 * @param locale The target locale for formatting operations.
	 * 
	 * @param coercer An implementation of {@link DateObjectCoercer}
	 *        that coerces objects of a special type to objects of type
	 *        {@link Date} and back. If this parameter is null, only
	 *        {@link Date} and {@link java.util.Calendar} objects may
	 *        be formatted.
	 * 
	 * @return An initialized {@link DateFormatter} facade object.
	 */
	public static DateFormatter getTimeInstance(
			final Locale locale,
			DateObjectCoercer coercer)
	{
		return new DateFormatter(
				locale,
				coercer,
				new DateFormatGenerator()
				{
					public DateFormat getDateFormat(String pattern)
					{
						return new SimpleDateFormat(pattern);
					}

					public DateFormat getDateFormat(int style)
					{
						return DateFormat.getTimeInstance(style, locale);
					}

					public DateFormat getDateFormat(int dateStyle, int timeStyle)
					{
						return getDateFormat(timeStyle);
					}
				});
	}

	/**
	 * Creates the core formatter underlying a {@link DateFormatter}
	 * object.
	 * 
	 * @param locale The target locale for formatting operations.
	 * 
	 * @return An initialized {@link DateFormatter} facade object.
	 */
	public static DateFormatter getDateTimeInstance(Locale locale)
	{
		return DateFormatter.getDateTimeInstance(locale, null);
	}

	/**
	 * Creates the core formatter underlying a {@link DateFormatter}
	 * object.
	 * 
	 * @param locale The target locale for formatting operations.
	 * 
	 * @param coercer An implementation of {@link DateObjectCoercer}
	 *        that coerces objects of a special type to objects of type
	 *        {@link Date} and back. If this parameter is null, only
	 *        {@link Date} and {@link java.util.Calendar} objects may
	 *        be formatted.
	 * 
	 * @return An initialized {@link DateFormatter} facade object.
	 */
	public static DateFormatter getDateTimeInstance(
			final Locale locale,
			DateObjectCoercer coercer)
	{
		return new DateFormatter(
				locale,
				coercer,
				new DateFormatGenerator()
				{
					public DateFormat getDateFormat(String pattern)
					{
						return new SimpleDateFormat(pattern);
					}

					public DateFormat getDateFormat(int style)
					{
						return getDateFormat(style, style);
					}

					public DateFormat getDateFormat(int dateStyle, int timeStyle)
					{
						return DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
					}
				});
	}

	/*
	 * General Utility Methods
	 */
	private Date convertToDate(Object o)
	{
		if (o instanceof Date)
			return (Date)o;
		else if (o instanceof Calendar)
			return ((Calendar)o).getTime();

		if (coerce == null)
			return null;
		else
			return coerce.convertToDate(o);
	}

	private DateFormat getDateFormat(String pattern)
	{
		return generator.getDateFormat(pattern);
	}

	private DateFormat getDateFormat(int style)
	{
		return generator.getDateFormat(style);
	}

	private DateFormat getDateFormat(int dateStyle, int timeStyle)
	{
		return generator.getDateFormat(dateStyle, timeStyle);
	}

	/*
	 * Format method implementations
	 */
	public String format(Date d, DateFormat df)
	{
		return df.format(d);
	}

	/**
	 * {@link Calendar}-format method that uses a precompiled
	 * {@link DateFormat}.
	 * 
	 * @param c A Calendar to be formatted.
	 * 
	 * @param df A precompiled DateFormat object against which the
	 *        calendar is to be formatted.
	 * 
	 * @return The formatted date.
	 */
	public String format(Calendar c, DateFormat df)
	{
		return format(c.getTime(), df);
	}

	public String format(Calendar c)
	{
		return format(c, MEDIUM);
	}

	public String format(Calendar c, String pattern)
	{
		return format(c, getDateFormat(pattern));
	}

	public String format(Calendar c, int format)
	{
		return format(c, getDateFormat(format));
	}

	public String format(Calendar c, int dateStyle, int timeStyle)
	{
		return format(c, getDateFormat(dateStyle, timeStyle));
	}

	public String format(Date d)
	{
		return format(d, MEDIUM);
	}

	public String format(Date d, String pattern)
	{
		return format(d, getDateFormat(pattern));
	}

	public String format(Date d, int format)
	{
		return format(d, getDateFormat(format));
	}

	public String format(Date d, int dateFormat, int timeFormat)
	{
		return format(d, getDateFormat(dateFormat, timeFormat));
	}

	public String format(Object o)
	{
		return format(convertToDate(o));
	}

	public String format(Object o, String pattern)
	{
		return format(convertToDate(o), pattern);
	}

	public String format(Object o, int format)
	{
		return format(convertToDate(o), format);
	}

	public String format(Object o, int dateFormat, int timeFormat)
	{
		return format(convertToDate(o), getDateFormat(dateFormat, timeFormat));
	}

	public Object parse(String d, String pattern)
	{
		if (d == null)
			return null;

		try
		{
			Date d_ = getDateFormat(pattern).parse(d);

			if (coerce != null)
				return coerce.convertFromDate(d_);
			else
				return d_;
		}
		catch (ParseException pe)
		{
			return null;
		}
	}

	private static final String nullMessage = "".intern();
}
