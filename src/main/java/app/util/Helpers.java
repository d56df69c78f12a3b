/*
 * Static one-step helpers that append resource text or values to a StringBuilder, build
 * concatenated strings, do small int and float arithmetic, or make a single call into a dialog,
 * window, JSON lexer, bytecode writer or zz-named class. The class has no fields, so no call
 * leaves state in it. The builder helpers change the builder the caller passes in, so text
 * appended earlier stays in front and is part of any result or title made from it.
 */
package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brilanix.privacybrowser.activities.MainWebViewActivity;
import com.brilanix.privacybrowser.views.NestedScrollWebView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbbf;
import com.google.android.gms.internal.ads.zzbbl;
import com.google.android.gms.internal.ads.zzbkh;
import com.google.android.gms.internal.ads.zzeyc;
import com.tradplus.ads.common.serialization.asm.MethodWriter;
import com.tradplus.ads.common.serialization.parser.JSONLexerBase;
import com.tradplus.ads.common.serialization.parser.JSONScanner;
import com.tradplus.ads.common.serialization.parser.deserializer.ASMDeserializerFactory;
import com.tradplus.ads.common.util.CustomLogUtils;

import app.ui.common.base.ResourceHost;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public class Helpers {

    /**
     * The whole builder, including any earlier text, becomes the title, so reusing one builder
     * makes each title longer than the last.
     */
    public static void appendResourceToMenuTitle(MainWebViewActivity mainWebViewActivity, int resId, StringBuilder titleSpan, MenuItem item) {
        titleSpan.append(mainWebViewActivity.getString(resId));
        item.setTitle(titleSpan.toString());
    }

    /**
     * Appends the resource text and then string, in that order; nothing is returned, and the
     * caller reads dialogBody afterwards.
     */
    public static void appendActivityResourceAndString(MainWebViewActivity mainWebViewActivity, int resId, StringBuilder dialogBody, String string) {
        dialogBody.append(mainWebViewActivity.getString(resId));
        dialogBody.append(string);
    }

    /**
     * Same as appendResourceToMenuTitle, but the text comes from the web view's getResourceString.
     */
    public static void appendWebViewResourceToMenuTitle(NestedScrollWebView nestedScrollWebView, int resId, StringBuilder titleSpan, MenuItem item) {
        titleSpan.append(nestedScrollWebView.getResourceString(resId));
        item.setTitle(titleSpan.toString());
    }

    public static void appendWebViewResourceAndString(NestedScrollWebView nestedScrollWebView, int resId, StringBuilder dialogBody, String string) {
        dialogBody.append(nestedScrollWebView.getResourceString(resId));
        dialogBody.append(string);
    }

    public static void logDebug(String tag, int tagSuffix, String message) {
        // The suffix is joined as decimal text with no separator: tag "Web" and suffix 2 log under
        // the tag "Web2".
        Log.d(tag + tagSuffix, message);
    }

    /**
     * What gets logged at step is the builder's full contents, including any text it held before
     * this call, not just first and second.
     */
    public static void appendAndLog(StringBuilder builder, String first, String second, CustomLogUtils log, CustomLogUtils.TradPlusLog step) {
        builder.append(first);
        builder.append(second);

        log.log(step, builder.toString());
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static void appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        // Integer division truncates before the offset is added: value=5, multiplier=3, divisor=2,
        // offset=1 gives 15/2=7, then 8. A divisor of zero throws ArithmeticException, and
        // value*multiplier can overflow int.
        return ((value * multiplier) / divisor) + offset;
    }

    public static int applySpanAndGetLength(SpannableStringBuilder builder, ForegroundColorSpan span, int start, int flags, String text) {

        // The span runs from start to the builder's current end. The returned length is that of
        // text, not of the builder.
        builder.setSpan(span, start, builder.length(), flags);
        return text.length();
    }

    /**
     * Returns whatever context.var gives for the builder's whole text, so earlier contents change
     * the name being resolved.
     */
    public static int appendAndResolve(StringBuilder builder, String first, String second, ASMDeserializerFactory.Context context) {
        builder.append(first);
        builder.append(second);
        return context.var(builder.toString());
    }

    /**
     * Only zzbbf.zzg receives text and throwable; the RemoteException is returned with neither
     * message nor cause, and it is not thrown here, so the caller must throw it.
     */
    public static RemoteException createRemoteException(String text, Throwable throwable) {
        zzbbf.zzg(text, throwable);
        return new RemoteException();
    }

    public static View findDialogView(AlertDialog alertDialog, int resId, String text) {
        View view = alertDialog.findViewById(resId);
        // Throws when the dialog has no view with resId, so callers never get null back.
        Intrinsics.checkNotNull(view);
        Intrinsics.checkNotNullExpressionValue(view, text);
        return view;
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so callers must not touch it afterwards.
        parcel.recycle();
        return wrapper;
    }

    public static char lexerCharAt(int start, int offset, int extra, JSONLexerBase jsonLexerBase) {
        // The three parts are summed into one position: start 10, offset 2 and extra 1 read the
        // char at 13.
        return jsonLexerBase.charAt(start + offset + extra);
    }

    public static char scannerCharAt(int start, int offset, int extra, JSONScanner jsonScanner) {
        // Same sum as lexerCharAt, but the char is read through a JSONScanner.
        return jsonScanner.charAt(start + offset + extra);
    }

    public static zzbbl buildConfig(zzbkh source) {
        // config is passed to zzeyc.zzb before it is returned, and that call's result is not used.
        zzbbl config = zzbkh.zzC(source).zzc();
        zzeyc.zzb(config);
        return config;
    }

    public static Object getListItem(String index, ArrayList list) {
        // index is parsed and unboxed into a list index, so "2" reads element 2. Non-numeric
        // text throws NumberFormatException, and an index outside the list throws
        // IndexOutOfBoundsException.
        return list.get(Integer.valueOf(index));
    }

    public static String buildString(int capacity, String text, int number) {
        // The int constructor only sets initial capacity, so capacity is not in the result: (16,
        // "a", 3) gives "a3".
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    public static String buildStringFromParts(int capacity, String s, int i, String s2, int i2) {
        // capacity is only the starting capacity; the text is s, i, s2 and i2 in order.
        return new StringBuilder(capacity)
                .append(s)
                .append(i)
                .append(s2)
                .append(i2)
                .toString();
    }


    /**
     * sb keeps the appended text after the call, and the returned string is all of sb, not just
     * the two new parts.
     */
    public static String resourceAndTextToString(ResourceHost resourceHost, int resId, StringBuilder sb, String text) {
        sb.append(resourceHost.getString(resId));
        sb.append(text);
        return sb.toString();
    }

    public static String concatInt(String prefix, int value) {
        // A null prefix appears as "null" in the result.
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        // A null uri gives the text "null"; otherwise the Uri's toString text is used.
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment appears through its toString, and a null fragment appears as "null".
        return prefix + fragment + suffix;
    }

    public static String concatClass(String prefix, Class className) {
        // Class.toString puts "class " or "interface " before the full name, so the result is not
        // just the bare class name.
        return prefix + className;
    }

    public static float scaleFloatAndShift(float f, float subtrahend, float factor, float offset) {
        // subtrahend is taken away before scaling: f=5, subtrahend=2, factor=3, offset=1 gives
        // 3*3+1=10.
        return ((f - subtrahend) * factor) + offset;
    }

    public static String concatObject(String prefix, Object object) {
        return prefix + object;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendTwoAndToString(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendThreeAndToString(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendFourAndToString(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static StringBuilder emitMethodInsn(MethodWriter methodWriter, int opcode, String owner, String name, String descriptor) {
        methodWriter.visitMethodInsn(opcode, owner, name, descriptor);
        // The returned builder is new and empty and has no link to the instruction just emitted.
        return new StringBuilder();
    }

    public static StringBuilder newBuilderWith(String value) {
        // A null value is appended as the four characters "null".
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderWithTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderWithThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static int sumFour(int i, int i2, int i3, int i4) {
        // int addition wraps on overflow instead of throwing.
        return i + i2 + i3 + i4;
    }

    public static void appendTextViewText(TextView textView, StringBuilder builder, String suffix) {
        // getText gives a CharSequence, and only its characters are copied, so styling spans on
        // the text are not carried into the builder.
        builder.append(textView.getText());
        builder.append(suffix);
    }

    public static void addWindowFlags(AlertDialog alertDialog, int flags) {
        Window window = alertDialog.getWindow();
        // Throws when the dialog has no window; addFlags ORs the new flags in, so flags already
        // set on the window stay set.
        Intrinsics.checkNotNull(window);
        window.addFlags(flags);
    }
}
