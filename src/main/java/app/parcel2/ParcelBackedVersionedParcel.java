/*
 * Adapts an Android Parcel to the VersionedParcel field protocol, so fields can be written as
 * tagged, length-prefixed blocks and later found by id. Each field starts with a header of a size
 * slot and the field id. setOutputField writes the header, and closeField later fills in the size.
 * On the read side, readField follows those sizes from header to header, from position toward
 * endOffset. createSubParcel opens a nested view of the same parcel at the current data position.
 * The nested view shares the reflection caches and has a longer prefix.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

import collections.ArrayMap;

public class ParcelBackedVersionedParcel extends VersionedParcel {
    /**
     * Id of the field being written; -1 means no field is open yet, so closeField does nothing.
     */
    public int currentFieldId = -1;
    /**
     * Maps each written field id to the parcel offset of its size slot, which closeField goes back
     * to and patches.
     */
    public final SparseIntArray fieldPositions = new SparseIntArray();
    /**
     * Id from the header most recently read by readField; starts at -1, before any header has been
     * read.
     */
    public int nextFieldId = -1;
    public final Parcel parcel;
    public final int endOffset;
    public final String prefix;
    public final int startOffset;
    /**
     * Offset of the next header readField has not yet read; it starts at startOffset and advances
     * by each field's stored size.
     */
    public int position;

    /**
     * Covers the parcel from its current data position to its data size, with an empty prefix and
     * new, empty caches.
     */
    public ParcelBackedVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelBackedVersionedParcel(
            Parcel parcel,
            int startOffset,
            int endOffset,
            String prefix,
            ArrayMap<String, Method> readCache,
            ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> readClassCache) {
        super(readCache, writeCache, readClassCache);
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // Reading begins at the first header inside this view's range.
        this.position = startOffset;
        this.prefix = prefix;
    }

    @Override
    public void writeByteArray(byte[] data) {
        // A length of -1 stands for null, which readByteArray turns back into null through its
        // negative-length check.
        if (data != null) {
            this.parcel.writeInt(data.length);
            this.parcel.writeByteArray(data);
        } else {
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        this.parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String val) {
        this.parcel.writeString(val);
    }

    @Override
    public void closeField() {
        int fieldId = this.currentFieldId;
        // Only a field opened by setOutputField has a recorded start, so nothing is patched before
        // the first one.
        if (fieldId >= 0) {
            int fieldStart = this.fieldPositions.get(fieldId);
            int dataPosition = this.parcel.dataPosition();
            // Goes back to the placeholder and stores the size of header plus body. For example, a
            // field opened at offset 100 with data now at 140 gets 40, and the write position is
            // then restored to 140.
            this.parcel.setDataPosition(fieldStart);
            this.parcel.writeInt(dataPosition - fieldStart);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        String string = this.prefix;
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        // When a field has just been matched, position already points past that field's block, so
        // the sub-parcel is limited to that field's body.
        int end = this.position;
        int start = this.startOffset;
        ArrayMap<String, Method> readCache = this.mReadCache;
        ArrayMap<String, Method> writeCache = this.mWriteCache;
        ArrayMap<String, Class> readClassCache = this.mParcelizerCache;
        // Until a field has been read, the sub-parcel reaches to the end of this one
        if (end == start) {
            end = this.endOffset;
        }
        // The two extra spaces in the prefix mark each level of nesting.
        return new ParcelBackedVersionedParcel(parcel, dataPosition, end, string + "  ", readCache, writeCache, readClassCache);
    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true, matching the 1/0 written by writeBoolean.
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        // A negative length is the null marker written by writeByteArray.
        if (length < 0) {
            return null;
        }
        byte[] byArray = new byte[length];
        this.parcel.readByteArray(byArray);
        return byArray;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean readField(int fieldId) {
        // Fields are stored in ascending order, so the scan stops once it has passed the requested id
        while (this.position < this.endOffset) {
            // On a match the parcel sits just after that field's header, because the previous pass
            // read it, so the next read call takes the field's body.
            int nextId = this.nextFieldId;
            if (nextId == fieldId) {
                return true;
            }
            String string = String.valueOf(nextId);
            // The ids are compared as decimal strings. For example, the first call has nextId -1,
            // and "-1" sorts before any digit, so the scan always goes on to read the first
            // header.
            if (string.compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Jumps to the next header, reads its size and id, then moves position past the whole
            // block using the size patched in by closeField.
            this.parcel.setDataPosition(this.position);
            int fieldSize = this.parcel.readInt();
            this.nextFieldId = this.parcel.readInt();
            this.position += fieldSize;
        }
        // Once the range is used up, only the last header read can match.
        return this.nextFieldId == fieldId;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Parcelable classes are loaded through this class's class loader.
        return this.parcel.readParcelable(this.getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void setOutputField(int fieldId) {
        // Patches the size of the previous field before its id is replaced, so this order must be
        // kept.
        this.closeField();
        this.currentFieldId = fieldId;
        // Records the offset of the size slot that closeField will overwrite.
        this.fieldPositions.put(fieldId, this.parcel.dataPosition());
        // The 0 is a placeholder size, followed by the id that readField compares against.
        this.writeInt(0);
        this.writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean val) {
        this.parcel.writeInt(val ? 1 : 0);
    }
}
