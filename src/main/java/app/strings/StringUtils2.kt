/*
 * Top-level helpers that join strings and numbers, append to StringBuilders, read single values
 * from library objects (ASN.1 structures, fastjson lexers, ROM info, text views) and do small Int,
 * UInt and Float arithmetic. The JvmName annotation makes Java callers see these functions as
 * static methods of StringUtils2. The functions share no state and can be called in any order;
 * each uses only its arguments and the singletons it reads. Many take a caller-owned
 * StringBuilder, append to it and return its whole content, so the result includes whatever the
 * builder already held.
 */
@file:JvmName("StringUtils2")

package app.strings

import android.taobao.windvane.util.TaoLog
import android.util.Base64
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory
import com.alibaba.security.common.utils.RomUtils
import com.google.android.exoplayer2.util.Log
import com.google.gson.Gson
import com.tencent.open.utils.k

/**
 * Appends the tail of s from index i to the builder and returns all of the builder's text. For
 * builder "ab", s "xyz" and i 1 the result is "abyz". An i equal to s.length adds nothing, and an
 * i outside 0..length throws StringIndexOutOfBoundsException.
 */
fun appendSubstring(s: String, i: Int, builder: StringBuilder): String {
    builder.append(s.substring(i))
    return builder.toString()
}

fun concatLong(s: String, l: Long): String {
    return s + l
}

/**
 * The fragment is added through its toString.
 */
fun concatFragment(s: String, fragment: androidx.fragment.app.Fragment, s1: String): String {
    return s + fragment + s1
}

fun concatException(s: String, e: java.io.IOException): String {
    return s + e
}

fun concatClassName(s: String, c: Class<*>): String {
    return s + c
}

/**
 * A null o is rendered as "null", so "id=" with null gives "id=null".
 */
fun concatObject(s: String, o: Any?): String {
    return s + o
}

fun concatTwo(s: String, s1: String): String {
    return s + s1
}

fun concatThree(s: String, s1: String, s2: String): String {
    return s + s1 + s2
}

/**
 * Int overflow wraps silently; for 10, 5, 3 and 2 the result is 10.
 */
fun subtractInts(i: Int, i1: Int, i2: Int, i3: Int): Int {
    return i + i1 - i2 - i3
}

fun appendIntAndString(builder: StringBuilder, i: Int, s: String): String {
    builder.append(i)
    builder.append(s)
    return builder.toString()
}

fun appendLongAndString(builder: StringBuilder, l: Long, s: String): String {
    builder.append(l)
    builder.append(s)
    return builder.toString()
}

fun appendTwo(builder: StringBuilder, s: String, s1: String): String {
    builder.append(s)
    builder.append(s1)
    return builder.toString()
}

fun appendThree(builder: StringBuilder, s: String, s1: String, s2: String): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

fun appendFour(builder: StringBuilder, s: String, s1: String, s2: String, s3: String): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    return builder.toString()
}

/**
 * Appends the element count of the sequence, not its elements.
 */
fun appendSequenceSize(sequence: org.bouncycastle.asn1.ASN1Sequence, builder: StringBuilder): String {
    builder.append(sequence.size())
    return builder.toString()
}

fun appendTagNo(taggedObject: org.bouncycastle.asn1.ASN1TaggedObject, builder: StringBuilder): String {
    builder.append(taggedObject.getTagNo())
    return builder.toString()
}

fun concatOid(identifier: org.bouncycastle.asn1.DERObjectIdentifier, s: String): String {
    return identifier.toString() + s
}

fun appendParamsClassName(parameters: org.bouncycastle.crypto.CipherParameters, builder: StringBuilder): String {
    builder.append(parameters.javaClass.name)
    return builder.toString()
}

/**
 * i only sets the starting capacity, and the builder grows past it as needed; a negative i throws
 * NegativeArraySizeException.
 */
fun buildWithCapacity(i: Int, s: String, s1: String, s2: String, s3: String): StringBuilder {
    return StringBuilder(i).append(s).append(s1).append(s2).append(s3)
}

// a null string counts as "null"
fun lengthPlus(s: String?, i: Int): Int {
    return s.toString().length + i
}

/**
 * The instruction is emitted on the writer first; the returned builder is new and empty and has no
 * link to the writer.
 */
fun visitMethodInsnAndNewBuilder(writer: com.alibaba.fastjson.asm.MethodWriter, i: Int, s: String, s1: String, s2: String): StringBuilder {
    writer.visitMethodInsn(i, s, s1, s2)
    return StringBuilder()
}

fun newBuilderFrom(s: String): StringBuilder {
    return StringBuilder().append(s)
}

fun buildStringIntString(s: String, i: Int, s1: String): StringBuilder {
    return StringBuilder().append(s).append(i).append(s1)
}

fun buildStringIntStringIntString(s: String, i: Int, s1: String, i1: Int, s2: String): StringBuilder {
    return StringBuilder().append(s).append(i).append(s1).append(i1).append(s2)
}

fun buildTwoStrings(s: String, s1: String): StringBuilder {
    return StringBuilder().append(s).append(s1)
}

fun buildThreeStrings(s: String, s1: String, s2: String): StringBuilder {
    return StringBuilder().append(s).append(s1).append(s2)
}

/**
 * Reads the lexer at the sum of the three offsets, so 4, 1 and 2 read index 7.
 */
fun charAtLexer(i: Int, i1: Int, i2: Int, base: com.alibaba.fastjson.parser.JSONLexerBase): Char {
    return base.charAt(i + i1 + i2)
}

fun buildFiveStrings(s: String, s1: String, s2: String, s3: String, s4: String): StringBuilder {
    return StringBuilder().append(s).append(s1).append(s2).append(s3).append(s4)
}

fun charAtScanner(i: Int, i1: Int, i2: Int, scanner: com.alibaba.fastjson.parser.JSONScanner): Char {
    return scanner.charAt(i + i1 + i2)
}

/**
 * The second pair is put after the first, so if s2 equals s then s3 replaces s1. The returned
 * builder is empty.
 */
fun putProviderEntries(provider: org.bouncycastle.jce.provider.BouncyCastleProvider, s: String, s1: String, s2: String, s3: String): StringBuilder {
    provider.put(s, s1)
    provider.put(s2, s3)
    return StringBuilder()
}

fun getResultItem(i: Int): Any? {
    return com.alibaba.security.biometrics.service.model.ABDetectContext.getInstance().getResult().getAs().get(i)
}

/**
 * Stores a new empty list under o and replaces any value already held for that key. The same list
 * is returned, so later adds to it show through the map.
 */
fun putNewListInLinkedMap(map: LinkedHashMap<Any?, Any?>, o: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map.put(o, list)
    return list
}

/**
 * An index outside the sequence throws before function runs.
 */
fun mapCharAt(sequence: CharSequence, i: Int, function: (Char) -> Any?): Any? {
    return function.invoke(sequence[i])
}

fun putNewListInMap(map: MutableMap<Any?, Any?>, o: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map.put(o, list)
    return list
}

/**
 * Creates a new Gson instance on every call.
 */
fun <T> fromJsonGson(s: String, c: Class<T>): T {
    return Gson().fromJson(s, c)
}

/**
 * Addition and multiplication wrap on Int overflow; "a" has hash 97, so i 3 and i1 2 give (97 + 3)
 * * 2 = 200.
 */
fun hashMix(s: String, i: Int, i1: Int): Int {
    return (s.hashCode() + i) * i1
}

/**
 * The byte's bits are reinterpreted, so byte -1 reaches function as UByte 255.
 */
fun mapUByteAt(bs: ByteArray, i: Int, function: (UByte) -> Any?): Any? {
    return function.invoke(bs.asUByteArray()[i])
}

fun singletonLinkedMap(s: String, s1: String): LinkedHashMap<String, String> {
    val map = LinkedHashMap<String, String>()
    map.put(s, s1)
    return map
}

/**
 * Int -1 reaches function as 4294967295u.
 */
fun mapUIntAt(ints: IntArray, i: Int, function: (UInt) -> Any?): Any? {
    return function.invoke(ints.asUIntArray()[i])
}

/**
 * Copies i - i1 - i2 chars from cs at offset i3 into cs1 at offset i4; 10, 2 and 3 copy 5 chars. A
 * negative count or a range beyond either array throws IndexOutOfBoundsException.
 */
fun copyChars(i: Int, i1: Int, i2: Int, cs: CharArray, i3: Int, cs1: CharArray, i4: Int) {
    System.arraycopy(cs, i3, cs1, i4, i - i1 - i2)
}

fun mapULongAt(longs: LongArray, i: Int, function: (ULong) -> Any?): Any? {
    return function.invoke(longs.asULongArray()[i])
}

/**
 * Pops every canvas state saved after save count i1.
 */
fun restoreCanvasCount(i: Int, canvas: android.graphics.Canvas, i1: Int, i2: Int) {
    canvas.restoreToCount(i1)
}

fun mapUShortAt(shorts: ShortArray, i: Int, function: (UShort) -> Any?): Any? {
    return function.invoke(shorts.asUShortArray()[i])
}

/**
 * s1 is the log tag, and i only sets the capacity of the message builder; the message is s
 * followed by i1.
 */
fun logWarn(i: Int, s: String, i1: Int, s1: String) {
    Log.w(s1, StringBuilder(i).append(s).append(i1).toString())
}

fun buildIntStringInt(i: Int, s: String, i1: Int): String {
    return java.lang.StringBuilder(i).append(s).append(i1).toString()
}

fun notifyUiError(i: Int, s: String, s1: String, listener: com.tencent.tauth.IUiListener) {
    listener.onError(com.tencent.tauth.UiError(i, s, s1))
}

fun buildWithCapacityTwo(i: Int, s: String, s1: String): String {
    return StringBuilder(i).append(s).append(s1).toString()
}

/**
 * Entries are put in order s, s1, s2, s3, so a repeated key keeps the later value. i pairs with s,
 * and i1 to i3 pair with s1 to s3.
 */
fun putFourEntries(i: Int, map: HashMap<String, Int>, s: String, i1: Int, s1: String, i2: Int, s2: String, i3: Int, s3: String) {
    map.put(s, i)
    map.put(s1, i1)
    map.put(s2, i2)
    map.put(s3, i3)
}

fun buildWithCapacityThree(i: Int, s: String, s1: String, s2: String): String {
    return StringBuilder(i).append(s).append(s1).append(s2).toString()
}

fun putBoxedInt(i: Int, hashtable: java.util.Hashtable<String, Int>, s: String) {
    hashtable.put(s, i)
}

/**
 * For f 3, f1 1, f2 2 and f3 5 this gives (3 - 1) * 2 + 5 = 9.
 */
fun lerpFloat(f: Float, f1: Float, f2: Float, f3: Float): Float {
    return (f - f1) * f2 + f3
}

/**
 * The result of k.i(s) is Base64-encoded with flags i and appended to builder. The builder's whole
 * text, including anything it held before, is then appended to buffer.
 */
fun appendBase64(s: String, i: Int, builder: StringBuilder, buffer: StringBuffer) {
    builder.append(Base64.encodeToString(k.i(s), i))
    buffer.append(builder.toString())
}

fun buildWithCapacityFour(i: Int, s: String, s1: String, s2: String, s3: String): String {
    return StringBuilder(i).append(s).append(s1).append(s2).append(s3).toString()
}

/**
 * s2 is the tag, and the message is s joined with s1.
 */
fun logDebug(s: String, s1: String, s2: String) {
    TaoLog.d(s2, s + s1)
}

/**
 * Negative values print as two's complement hex, so -1 appends "ffffffff".
 */
fun appendHexInt(i: Int, builder: StringBuilder): String {
    builder.append(Integer.toHexString(i))
    return builder.toString()
}

fun appendStringCharString(builder: StringBuilder, s: String, c: Char, s1: String) {
    builder.append(s).append(c).append(s1)
}

/**
 * The trim predicate drops every char up to U+0020 at both ends, so control characters go as well
 * as spaces.
 */
fun getTrimmedEditText(text: EditText): String {
    return text.getText().toString().trim { it <= ' ' }
}

fun getTrimmedTextView(view: TextView): String {
    return view.getText().toString().trim { it <= ' ' }
}

fun appendThreeStrings(builder: StringBuilder, s: String, s1: String, s2: String) {
    builder.append(s).append(s1).append(s2)
}

fun appendFourStrings(builder: StringBuilder, s: String, s1: String, s2: String, s3: String) {
    builder.append(s).append(s1).append(s2).append(s3)
}

fun appendClassName(c: Class<*>, builder: StringBuilder): String {
    builder.append(c.name)
    return builder.toString()
}

fun putOidEntry(builder: StringBuilder, identifier: org.bouncycastle.asn1.ASN1ObjectIdentifier, provider: org.bouncycastle.jce.provider.BouncyCastleProvider, s: String) {
    builder.append(identifier)
    provider.put(builder.toString(), s)
}

/**
 * The exception's toString gives its class name, followed by its message when there is one.
 */
fun appendExceptionText(e: Exception, builder: StringBuilder): String {
    builder.append(e.toString())
    return builder.toString()
}

/**
 * Text that holds only spaces or control characters counts as empty after the trim.
 */
fun isTextEmpty(view: TextView): Boolean {
    return android.text.TextUtils.isEmpty(view.getText().toString().trim { it <= ' ' })
}

fun appendObjectClassName(o: Any, builder: StringBuilder): String {
    builder.append(o.javaClass.name)
    return builder.toString()
}

/**
 * Exact, case-sensitive match against the name reported by this RomUtils. The two functions below
 * do the same with other libraries' ROM info.
 */
fun isRomName(s: String): Boolean {
    return s == RomUtils.getRomInfo().name
}

fun appendObjectClassNameAnd(o: Any, builder: StringBuilder, s: String): String {
    builder.append(o.javaClass.name)
    builder.append(s)
    return builder.toString()
}

fun isBlankjRomName(s: String): Boolean {
    return s == com.blankj.utilcode.util.RomUtils.getRomInfo().name
}

fun concatInt(s: String, i: Int): String {
    return s + i
}

fun isRazerdpRomName(s: String): Boolean {
    return s == razerdp.util.RomUtils.getRomInfo().name
}

fun sumInts(i: Int, i1: Int, i2: Int, i3: Int): Int {
    return i + i1 + i2 + i3
}

/**
 * toUInt keeps the bits of i, so a negative i subtracts modulo 2^32; 5u with -1 gives 4u.
 */
fun addUInt(ui: UInt, i: Int): UInt {
    return ui + i.toUInt()
}

/**
 * Operands join left to right, so "a", 1 and "b" give "a1b".
 */
fun concatIntBetween(s: String, i: Int, s1: String): String {
    return s + i + s1
}

// head and positiveMod are not public members of ArrayDeque
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun positiveModHead(deque: ArrayDeque<*>, i: Int, deque1: ArrayDeque<*>): Int {
    // The head comes from deque, but the wrap into range uses deque1.
    return deque1.positiveMod(deque.head + i)
}

fun concatTwoInts(s: String, i: Int, s1: String, i1: Int): String {
    return s + i + s1 + i1
}
