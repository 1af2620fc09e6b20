/*
 * Wraps a protobuf BytesValue builder so callers can set its bytes and build the message through
 * one small object.
 */
package unnamed

import com.google.protobuf.ByteString
import com.google.protobuf.BytesValue

class ValueDsl private constructor(private val builder: BytesValue.Builder) {

    fun setValue(value: ByteString) {
        builder.setValue(value)
    }

    fun build(): BytesValue = builder.build()

    companion object {
        // The given builder is kept, not copied, so setValue changes it directly.
        fun wrap(builder: BytesValue.Builder) = ValueDsl(builder)
    }

}
