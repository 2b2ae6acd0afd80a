package de.dalrivex.jfop.base.buffer.internal;

/**
 * class that implements ReadableBuffer interface
 * 
 */
public class RefFieldBufferImpl extends ReadableBufferImpl
{

	/**
	 * instantiates ReadableBuffer with fieldprefix
	 * 
	 * @param bufferName
	 *            name of buffer
	 * @param fieldPrefix
	 *            prefix for fieldnames
	 */
	public RefFieldBufferImpl(String bufferName, String fieldPrefix, boolean english)
	{
		super(bufferName, fieldPrefix, english);
		// The prefix is checked after super has stored it. getRefFieldBuffer never passes null.
		if (fieldPrefix == null)
		{
			throw new NullPointerException();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getQualifiedFieldName(String field)
	{
		// Always includes the prefix, which is non-null here.
		StringBuilder builder = new StringBuilder(30);
		builder.append(getName()).append('|').append(fieldPrefix).append(field);
		return builder.toString();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws UnsupportedOperationException
	 */
	@Override
	public String getDescription(String field, String language)
	{
		// Descriptions are not available for reference fields. This throws
		// java.lang.UnsupportedOperationException, not the one from the buffer package.
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDescription(String field)
	{
		throw new UnsupportedOperationException();
	}
}
