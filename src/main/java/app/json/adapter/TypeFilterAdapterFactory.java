/*
 * Gson factory that hands out one shared delegate for baseType and all its subtypes. create()
 * returns null for any other type, so Gson moves on to its next factory. Otherwise it wraps the
 * delegate: writes pass straight through, and each read is checked against the raw type that was
 * requested.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import jsonstream.JsonReader;
import jsonstream.JsonWriter;
import typeutil.TypeToken;

/**
 * Applies a delegate adapter to every type assignable to a base type and checks the runtime type of each value read.
 */
public final class TypeFilterAdapterFactory implements TypeAdapterFactory
{
	public final Class baseType;
	public final TypeAdapter delegate;

	public TypeFilterAdapterFactory(Class baseType, TypeAdapter delegate)
	{
		this.baseType = baseType;
		this.delegate = delegate;
	}

	@Override
	public final <T2> TypeAdapter<T2> create(final Gson gson, TypeToken<T2> type)
	{
		final Class<? super T2> rawType = type.rawType;
		if (!baseType.isAssignableFrom(rawType))
			return null;

		return new TypeAdapter<T2>()
		{
			@Override
			public final T2 read(JsonReader in)
			{
				// Under erasure this cast checks nothing, so the real type check is the next line.
				T2 result = (T2) delegate.read(in);
				// Null passes unchecked. Requesting a subtype while the delegate returns a plain
				// base-type object throws JsonSyntaxException naming both classes.
				if (result != null && !rawType.isInstance(result))
				{
					throw new JsonSyntaxException(
							"Expected a " + rawType.getName() + " but was " + result.getClass().getName());
				}

				return result;
			}

			@Override
			public final void write(JsonWriter out, T2 value)
			{
				delegate.write(out, value);
			}
		};
	}

	@Override
	public final String toString()
	{
		return "Factory[typeHierarchy=" + this.baseType.getName() + ",adapter=" + this.delegate + "]";
	}
}
