package lanvavik.tools.util;

import lanvavik.tools.form.data8583.DatagramConfig;

/**
 * 持有一个字段解析器，按它对报文编码、解码
 */
public class ResolverContext<V, E> {

	private final FieldResolver<V, E> resolver;

	public ResolverContext(FieldResolver<V, E> resolver) {
		this.resolver = resolver;
	}

	public V decodeField(E element, DatagramConfig config) throws Exception {
		return resolver.decodeField(element, config);
	}

	public E encodeField(V entity, DatagramConfig config) throws Exception {
		return resolver.encodeField(entity, config);
	}
}
