package com.a.a.b;

import com.a.a.a.c;
import com.a.a.d.b;
import com.a.a.d.j;
import com.a.a.h.g;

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
	private static final c.f[] b_3 = new c.f[0];
	
	/** 定义 */
	private final c c_3;
	
	/** 数据模型 */
	private final com.a.a.c.c f_2;
	
	/** Field 定义数组 */
	private final c.f d_3[];
	
	/** Field 有效标记 */
	private final boolean e[];

	/** 编码器 */
	private com.a.a.d.c g_2 = null;
	
	/** 解码器 */
	private b h = null;

	/**
	 * The field array is a snapshot of schema.b() taken once; e holds one flag per field, all
	 * false at first.
	 */
	protected a(c schema, com.a.a.c.c dataModel) {
		this.c_3 = schema;
		this.f_2 = dataModel;
		d_3 = (c.f[]) schema.b().toArray(b_3);
		e = new boolean[d_3.length];
	}

	/** 
	 * 校验 Null 值有效性
	 */
	protected static void a(c.f field, Object value) {
		// Null is accepted for a NULL type, or for a union with a NULL branch.
		boolean valid = true;
		if (value == null) {
			c schema = field.c();
			c.v type = schema.a();
			valid = type == c.v.NULL;
			if (type == c.v.UNION) {
				// 联合类型中含 NULL 时也接受空值
				Iterator iterator = schema.k().iterator();
				while (iterator.hasNext()) {
					if (((c) iterator.next()).a() == c.v.NULL) {
						valid = true;
						break;
					}
				}
			}
		}
		// Otherwise null is accepted only when the field has a default.
		if (!valid && field.e() == null) {
			throw new com.a.a.a.a("Field " + field + " does not accept null values");
		}
	}

	/** 
	 * 取字段默认值
	 * @return 默认值
	 */
	protected final Object a(c.f field) throws IOException {
		g json = field.e();
		if (json == null) {
			throw new com.a.a.a.a("Field " + field + " not set and has no default value");
		}
		Object defaultValue = null;
		// When json.g() holds and the type is NULL or a union led by NULL, the default is null and
		// no decoding happens.
		if (json.g() && (field.c().a() == c.v.NULL
				|| (field.c().a() == c.v.UNION && ((c) field.c().k().get(0)).a() == c.v.NULL))) {
			defaultValue = null;
		} else {
			// One cache per schema key; after putIfAbsent the map is read again so racing threads
			// share one map.
			ConcurrentMap fieldCache = (ConcurrentMap) a_3.get(c_3.g());
			if (fieldCache == null) {
				a_3.putIfAbsent(c_3.g(), new ConcurrentHashMap(d_3.length));
				fieldCache = (ConcurrentMap) a_3.get(c_3.g());
			}
			defaultValue = fieldCache.get(field.b());
			// On a miss the JSON default is encoded, then decoded through f_2; this instance
			// reuses its encoder and decoder.
			if (defaultValue == null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				g_2 = j.a().a(baos, g_2);
				com.a.a.e.b.a(g_2, field.c(), json);
				g_2.flush();
				com.a.a.d.g.a();
				h = com.a.a.d.g.a(baos.toByteArray(), h);
				defaultValue = f_2.a(field.c()).a(h);
				// If another thread cached first, its value stays, but this call still uses its
				// own decoded value.
				fieldCache.putIfAbsent(field.b(), defaultValue);
			}
			defaultValue = f_2.b(field.c(), defaultValue);
		}
		return defaultValue;
	}

	/** 
	 * 取字段定义数组
	 * @return 字段定义数组
	 */
	protected final c.f[] c() {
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
