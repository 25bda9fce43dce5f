/*
 * Checks class a through a small Builder subclass bound to SCHEMA, whose five fields cover an int,
 * a string, a nested record and a null-defaulted union, each with a default, plus an int that has
 * none. The tests check the default read for each field and a static per-schema default cache
 * reached by reflection. They also check null validation against each field's type, and builder
 * equality by schema and set flags.
 */
package com.a.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;
import org.junit.Test;

public class RecordBuilderBaseTest {
   static final Schema SCHEMA = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"Sample\",\"namespace\":\"t\","
         + "\"fields\":[{\"name\":\"count\",\"type\":\"int\",\"default\":7},"
         + "{\"name\":\"label\",\"type\":\"string\",\"default\":\"drum\"},"
         + "{\"name\":\"inner\",\"type\":{\"type\":\"record\",\"name\":\"Inner\",\"fields\":[{\"name\":\"x\",\"type\":\"long\"}]},\"default\":{\"x\":3}},"
         + "{\"name\":\"maybe\",\"type\":[\"null\",\"string\"],\"default\":null},"
         + "{\"name\":\"required\",\"type\":\"int\"}]}");

   /** A subclass as a record builder would write it. */
   static final class Builder extends a {
      Builder() {
         super(SCHEMA, GenericData.get());
      }

      /**
       * Looks the field up by name so the tests can pass plain strings.
       */
      Object defaultOf(String name) throws IOException {
         return defaultValue(SCHEMA.getField(name));
      }

      static void validate(String name, Object value) {
         a.validate(SCHEMA.getField(name), value);
      }
   }

   @Test
   public void fieldsTakeTheirSchemaDefaults() throws Exception {
      Builder builder = new Builder();
      assertEquals(7, builder.defaultOf("count"));
      assertEquals("drum", builder.defaultOf("label").toString());
      assertEquals(3L, ((GenericRecord)builder.defaultOf("inner")).get("x"));
      assertNull(builder.defaultOf("maybe"));
      // "required" declares no default, so asking for one must throw instead of giving null.
      assertThrows(AvroRuntimeException.class, () -> builder.defaultOf("required"));
      Field cache = a.class.getDeclaredField("DEFAULT_VALUE_CACHE");
      cache.setAccessible(true);
      // The cache is keyed first by the record's full name, namespace "t" plus name "Sample", and
      // then by field name.
      Map<?, ?> perSchema = (Map<?, ?>)((Map<?, ?>)cache.get(null)).get("t.Sample");
      assertTrue(perSchema.containsKey("count"));
      // A fresh Builder, made after the cache already holds "count", must still give 7.
      assertEquals(7, new Builder().defaultOf("count"));
   }

   @Test
   public void nullIsRefusedWhereTheTypeHasNoNull() {
      // The "maybe" union has a null branch, so null passes without an exception.
      Builder.validate("maybe", null);
      Builder.validate("count", 1);
      // A plain int has no null branch, so null is refused.
      assertThrows(AvroRuntimeException.class, () -> Builder.validate("required", null));
   }

   @Test
   public void buildersCompareBySchemaAndSetFlags() {
      Builder first = new Builder();
      Builder second = new Builder();
      // Two fresh builders share the schema and have no flags set, so they must be equal and hash
      // alike.
      assertEquals(first, second);
      assertEquals(first.hashCode(), second.hashCode());
      // Setting flag 1, the "label" field, is enough to make them unequal.
      second.fieldSetFlags()[1] = true;
      assertNotEquals(first, second);
      assertEquals(5, first.fields().length);
   }
}
