package com.a.a.b;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.io.BinaryDecoder;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.io.parsing.ResolvingGrammarGenerator;
import org.codehaus.jackson.JsonNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** 
 * 带字段默认值的记录基类
 */
public abstract class a {
	
	/** 默认值缓存 */
	private static final ConcurrentMap a_3 = new ConcurrentHashMap();
	
	/** 空 Field 定义数组 */
	private static final Schema.Field[] b_3 = new Schema.Field[0];
	
	/** 定义 */
	private final Schema c_3;
	
	/** 数据模型 */
	private final GenericData f_2;
	
	/** Field 定义数组 */
	private final Schema.Field d_3[];
	
	/** Field 有效标记 */
	private final boolean e[];

	/** 编码器 */
	private BinaryEncoder g_2 = null;
	
	/** 解码器 */
	private BinaryDecoder h = null;

	/**
	 * The field array is a snapshot of schema.getFields() taken once; e holds one flag per field, all
	 * false at first.
	 */
	protected a(Schema schema, GenericData dataModel) {
		this.c_3 = schema;
		this.f_2 = dataModel;
		d_3 = (Schema.Field[]) schema.getFields().toArray(b_3);
		e = new boolean[d_3.length];
	}

	/** 
	 * 校验 Null 值有效性
	 */
	protected static void a(Schema.Field field, Object value) {
		// Null is accepted for a NULL type, or for a union with a NULL branch.
		boolean valid = true;
		if (value == null) {
			Schema schema = field.schema();
			Schema.Type type = schema.getType();
			valid = type == Schema.Type.NULL;
			if (type == Schema.Type.UNION) {
				// 联合类型中含 NULL 时也接受空值
				Iterator iterator = schema.getTypes().iterator();
				while (iterator.hasNext()) {
					if (((Schema) iterator.next()).getType() == Schema.Type.NULL) {
						valid = true;
						break;
					}
				}
			}
		}
		// Otherwise null is accepted only when the field has a default.
		if (!valid && field.defaultValue() == null) {
			throw new AvroRuntimeException("Field " + field + " does not accept null values");
		}
	}

	/** 
	 * 取字段默认值
	 * @return 默认值
	 */
	protected final Object a(Schema.Field field) throws IOException {
		JsonNode json = field.defaultValue();
		if (json == null) {
			throw new AvroRuntimeException("Field " + field + " not set and has no default value");
		}
		Object defaultValue = null;
		// When json.isNull() holds and the type is NULL or a union led by NULL, the default is null
		// and no decoding happens.
		if (json.isNull() && (field.schema().getType() == Schema.Type.NULL
				|| (field.schema().getType() == Schema.Type.UNION
						&& ((Schema) field.schema().getTypes().get(0)).getType() == Schema.Type.NULL))) {
			defaultValue = null;
		} else {
			// One cache per schema key; after putIfAbsent the map is read again so racing threads
			// share one map.
			ConcurrentMap fieldCache = (ConcurrentMap) a_3.get(c_3.getFullName());
			if (fieldCache == null) {
				a_3.putIfAbsent(c_3.getFullName(), new ConcurrentHashMap(d_3.length));
				fieldCache = (ConcurrentMap) a_3.get(c_3.getFullName());
			}
			defaultValue = fieldCache.get(field.name());
			// On a miss the JSON default is encoded, then decoded through f_2; this instance
			// reuses its encoder and decoder.
			if (defaultValue == null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				g_2 = EncoderFactory.get().binaryEncoder(baos, g_2);
				ResolvingGrammarGenerator.encode(g_2, field.schema(), json);
				g_2.flush();
				h = DecoderFactory.get().binaryDecoder(baos.toByteArray(), h);
				defaultValue = f_2.createDatumReader(field.schema()).read(null, h);
				// If another thread cached first, its value stays, but this call still uses its
				// own decoded value.
				fieldCache.putIfAbsent(field.name(), defaultValue);
			}
			defaultValue = f_2.deepCopy(field.schema(), defaultValue);
		}
		return defaultValue;
	}

	/** 
	 * 取字段定义数组
	 * @return 字段定义数组
	 */
	protected final Schema.Field[] c() {
		return d_3;
	}

	/** 
	 * 取字段设置标记数组
	 * @return 字段设置标记数组
	 */
	protected final boolean[] d() {
		return e;
	}

	/** 
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		a other = (a) obj;
		// Equality compares only the set flags and the schema, never the field values.
		if (!Arrays.equals(e, other.e)) {
			return false;
		}
		if (c_3 == null) {
			if (other.c_3 != null) {
				return false;
			}
		} else if (!c_3.equals(other.c_3)) {
			return false;
		}
		return true;
	}

	/** 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// Uses the same inputs as equals, so hashCode stays consistent with it.
		result = prime * result + Arrays.hashCode(e);
		result = prime * result + (c_3 != null ? c_3.hashCode() : 0);
		return result;
	}
}
