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
	private static final ConcurrentMap DEFAULT_VALUE_CACHE = new ConcurrentHashMap();
	
	/** 空 Field 定义数组 */
	private static final Schema.Field[] EMPTY_FIELDS = new Schema.Field[0];
	
	/** 定义 */
	private final Schema schema;
	
	/** 数据模型 */
	private final GenericData data;
	
	/** Field 定义数组 */
	private final Schema.Field fields[];
	
	/** Field 有效标记 */
	private final boolean fieldSetFlags[];

	/** 编码器 */
	private BinaryEncoder encoder = null;
	
	/** 解码器 */
	private BinaryDecoder decoder = null;

	/**
	 * The field array is a snapshot of schema.getFields() taken once; fieldSetFlags holds one flag
	 * per field, all false at first.
	 */
	protected a(Schema schema, GenericData dataModel) {
		this.schema = schema;
		this.data = dataModel;
		fields = schema.getFields().toArray(EMPTY_FIELDS);
		fieldSetFlags = new boolean[fields.length];
	}

	/** 
	 * 校验 Null 值有效性
	 */
	protected static void validate(Schema.Field field, Object value) {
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
	protected final Object defaultValue(Schema.Field field) throws IOException {
		JsonNode json = field.defaultValue();
		if (json == null) {
			throw new AvroRuntimeException("Field " + field + " not set and has no default value");
		}
		Object defaultValue = null;
		// When json.isNull() holds and the type is NULL or a union led by NULL, the default is null
		// and no decoding happens.
		if (json.isNull() && (field.schema().getType() == Schema.Type.NULL
				|| (field.schema().getType() == Schema.Type.UNION
						&& field.schema().getTypes().get(0).getType() == Schema.Type.NULL))) {
			defaultValue = null;
		} else {
			// One cache per schema key; after putIfAbsent the map is read again so racing threads
			// share one map.
			ConcurrentMap fieldCache = (ConcurrentMap) DEFAULT_VALUE_CACHE.get(schema.getFullName());
			if (fieldCache == null) {
				DEFAULT_VALUE_CACHE.putIfAbsent(schema.getFullName(), new ConcurrentHashMap(fields.length));
				fieldCache = (ConcurrentMap) DEFAULT_VALUE_CACHE.get(schema.getFullName());
			}
			defaultValue = fieldCache.get(field.name());
			// On a miss the JSON default is encoded, then decoded through data; this instance
			// reuses its encoder and decoder.
			if (defaultValue == null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				encoder = EncoderFactory.get().binaryEncoder(baos, encoder);
				ResolvingGrammarGenerator.encode(encoder, field.schema(), json);
				encoder.flush();
				decoder = DecoderFactory.get().binaryDecoder(baos.toByteArray(), decoder);
				defaultValue = data.createDatumReader(field.schema()).read(null, decoder);
				// If another thread cached first, its value stays, but this call still uses its
				// own decoded value.
				fieldCache.putIfAbsent(field.name(), defaultValue);
			}
			defaultValue = data.deepCopy(field.schema(), defaultValue);
		}
		return defaultValue;
	}

	/** 
	 * 取字段定义数组
	 * @return 字段定义数组
	 */
	protected final Schema.Field[] fields() {
		return fields;
	}

	/** 
	 * 取字段设置标记数组
	 * @return 字段设置标记数组
	 */
	protected final boolean[] fieldSetFlags() {
		return fieldSetFlags;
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
		if (!Arrays.equals(fieldSetFlags, other.fieldSetFlags)) {
			return false;
		}
		if (schema == null) {
			if (other.schema != null) {
				return false;
			}
		} else if (!schema.equals(other.schema)) {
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
		result = prime * result + Arrays.hashCode(fieldSetFlags);
		result = prime * result + (schema != null ? schema.hashCode() : 0);
		return result;
	}
}
