/*
 * Checks that a ValueDsl wrapped around a BytesValue builder writes its bytes into that same
 * builder, so they show up in both the built message and the builder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.BytesValue;

import org.junit.Test;

public class ValueDslTest {
    @Test
    public void setsTheWrappedBuilder() {
        BytesValue.Builder builder = BytesValue.newBuilder();
        ValueDsl dsl = ValueDsl.Companion.wrap(builder);
        dsl.setValue(ByteString.copyFromUtf8("abc"));
        assertEquals("abc", dsl.build().getValue().toStringUtf8());
        assertEquals("abc", builder.getValue().toStringUtf8());
    }
}
