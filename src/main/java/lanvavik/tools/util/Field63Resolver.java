/*
 * Maps the GBK text of field 63 to and from a Field63 bean, driven by the ordered field list of a
 * DatagramConfig. Decoding walks the bytes with a cursor that each ParseResult advances, and
 * copies every value into the property named by its field. Encoding reads the same properties
 * back, falls back to each field's default when a property is null, and joins the converted pieces
 * in config order.
 */
package lanvavik.tools.util;

import java.util.List;

import lanvavik.tools.exception.CommunicationException;
import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.form.data8583.DatagramField;
import lanvavik.tools.form.data8583.Field63;
import lanvavik.tools.form.data8583.FieldConverter;
import lanvavik.tools.form.data8583.ParseResult;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 
 * <p>类名称: Field63Resolver<p>
 * <p>类描述: 63域内容解析<p>
 *
 */

public class Field63Resolver implements FieldResolver<Field63, String> {

	@Override
	public Field63 decodeField(String fieldvalue, DatagramConfig config) throws Exception {
		Field63 field63 = new Field63();
		// Rejects a config that describes any other class, so a mismatched layout never fills the
		// bean.
		if(!field63.getClass().getName().equals(config.getClassname())){
			throw new CommunicationException("exception.commparse.datagramclassnotmatch");
		}
        
        byte[] content=fieldvalue.getBytes(ENCODING);
        List<DatagramField> fields = config.getFields();
        int position = 0;
        for (DatagramField field : fields) {
            ParseResult parseResult = FieldConverter.convertFromBytes_offline(field, content, position, ENCODING);
            // The next field starts where this one ended, so the config order must match the byte
            // order.
            position = parseResult.next_position;
            BeanUtils.setProperty(field63, field.getProperty(), parseResult.result);
            System.out.println("field63_decode:"+field.getProperty()+": "+parseResult.result);
        }
        return field63;
	}

	@Override
	public String encodeField(Field63 field63, DatagramConfig config) throws Exception {
		StringBuilder builder = new StringBuilder();
		List<DatagramField> fields = config.getFields();
        for (DatagramField field : fields) {
        	String val = BeanUtils.getProperty(field63, field.getProperty());
            // Null means the bean left this property unset; the config default keeps the piece
            // present in the output.
            if (val == null) {
            	val = field.getDefaultvalue();
            }
            List<Byte> bs = FieldConverter.convert_online(field, val, ENCODING);
            int size = bs.size();
            byte[] bytes = new byte[size];
            for(int i=0; i<size; i++) {
            	byte b = bs.get(i);
            	bytes[i] = b;
            }
            String result = new String(bytes, ENCODING);
            System.out.println("field63_"+field.getProperty()+": "+result);
            builder.append(result);
        }
        return builder.toString();
	}

}
