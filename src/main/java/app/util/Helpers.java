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

    public static void appendResourceToMenuTitle(MainWebViewActivity mainWebViewActivity, int header_originatingWebsite, StringBuilder titleSpan, MenuItem item) {
        titleSpan.append(mainWebViewActivity.getString(header_originatingWebsite));
        // The title is the whole builder, including anything it held before this call.
        item.setTitle(titleSpan.toString());
    }

    public static void appendActivityResourceAndString(MainWebViewActivity mainWebViewActivity, int header_originatingWebsite, StringBuilder dialogBody, String string) {
        dialogBody.append(mainWebViewActivity.getString(header_originatingWebsite));
        dialogBody.append(string);
    }

    public static void appendWebViewResourceToMenuTitle(NestedScrollWebView nestedScrollWebView, int lockWebViewMenuItem, StringBuilder titleSpan, MenuItem item) {
        titleSpan.append(nestedScrollWebView.getResourceString(lockWebViewMenuItem));
        item.setTitle(titleSpan.toString());
    }

    public static void appendWebViewResourceAndString(NestedScrollWebView nestedScrollWebView, int header_originatingWebsite, StringBuilder dialogBody, String string) {
        dialogBody.append(nestedScrollWebView.getResourceString(header_originatingWebsite));
        dialogBody.append(string);
    }

    public static void logDebug(String TAG, int TAG2, String message) {
        Log.d(TAG + TAG2, message);
    }

    public static void appendAndLog(StringBuilder urlDescription, String urlDescription2, String urlDescription3, CustomLogUtils LOG, CustomLogUtils.TradPlusLog TRADPLUS) {
        urlDescription.append(urlDescription2);
        urlDescription.append(urlDescription3);

        // The log gets the whole builder, not just the two appended strings.
        LOG.log(TRADPLUS, urlDescription.toString());
    }

    public static void appendThreeStrings(StringBuilder str2, String str, String s, String separator) {
        str2.append(str);
        str2.append(s);
        str2.append(separator);
    }

    public static void appendFourStrings(StringBuilder sb, String sb2, String sb3, String sb4, String sb5) {
        sb.append(sb2);
        sb.append(sb3);
        sb.append(sb4);
        sb.append(sb5);
    }

    public static int scaleAndOffset(int i, int saturation, int i2, int i3) {
        // Integer division truncates before the offset is added: i=5, saturation=3, i2=2, i3=1
        // gives 15/2=7, then 8. i2 of zero throws ArithmeticException, and i*saturation can
        // overflow int.
        return ((i * saturation) / i2) + i3;
    }

    public static int applySpanAndGetLength(SpannableStringBuilder hostMessage, ForegroundColorSpan messageStart, int messageSecondHalf, int hostMessage2, String type) {

        // The span runs from messageSecondHalf to the builder's current end, and hostMessage2 is
        // passed as the span flags. The returned length is that of type, not of the builder.
        hostMessage.setSpan(messageStart, messageSecondHalf, hostMessage.length(), hostMessage2);
        return type.length();
    }

    public static int appendAndResolve(StringBuilder accessString, String accessString2, String accessString3, ASMDeserializerFactory.a context) {
        accessString.append(accessString2);
        accessString.append(accessString3);
        return context.var(accessString.toString());
    }

    public static RemoteException createRemoteException(String text, Throwable throwable) {
        zzbbf.zzg(text, throwable);
        // The returned exception has no message or cause; text and throwable go only to zzbbf.zzg.
        return new RemoteException();
    }

    public static View findDialogView(AlertDialog alertDialog, int resId, String text) {
        View findViewById = alertDialog.findViewById(resId);
        // Throws if resId is not found in the dialog; text names the value in the exception
        // message.
        Intrinsics.checkNotNull(findViewById);
        Intrinsics.checkNotNullExpressionValue(findViewById, text);
        return findViewById;
    }

    public static IObjectWrapper readObjectWrapper(Parcel obtain) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(obtain.readStrongBinder());
        // The parcel is recycled here, so callers must not touch obtain afterwards.
        obtain.recycle();
        return asInterface;
    }

    public static char lexerCharAt(int start, int offset, int hostMessage, JSONLexerBase jsonLexerBase) {
        // The read index is the sum of all three offsets: 4, 2 and 1 read index 7.
        int newStart = start + offset + hostMessage;
        return jsonLexerBase.charAt(newStart);
    }

    public static char scannerCharAt(int start, int offset, int extra, JSONScanner jsonScanner) {
        int newStart = start + offset + extra;
        return jsonScanner.charAt(newStart);
    }

    public static zzbbl buildConfig(zzbkh source) {
        zzbbl config = zzbkh.zzC(source).zzc();
        zzeyc.zzb(config);
        return config;
    }

    public static Object getListItem(String objectType, ArrayList messageList) {
        // objectType is parsed and unboxed into a list index, so "2" reads element 2. Non-numeric
        // text throws NumberFormatException, and an index outside the list throws
        // IndexOutOfBoundsException.
        return messageList.get(Integer.valueOf(objectType));
    }

    public static String buildString(int TAG, String urlDescription, int urlDescription2) {
        // The int constructor only sets initial capacity, so TAG is not in the result: (16, "a",
        // 3) gives "a3".
        return new StringBuilder(TAG).append(urlDescription).append(urlDescription2).toString();
    }

    public static String buildStringFromParts(int TAG, String s, int i, String s2, int i2) {
        // TAG is only the starting capacity; the text is s, i, s2 and i2 in order.
        return new StringBuilder(TAG)
                .append(s)
                .append(i)
                .append(s2)
                .append(i2)
                .toString();
    }


    public static String resourceAndTextToString(ResourceHost resourceHost, int header_originatingWebsite, StringBuilder sb, String from) {
        sb.append(resourceHost.getString(header_originatingWebsite));
        sb.append(from);
        return sb.toString();
    }

    public static String concatInt(String urlDescription, int lastWriteTimeUtc) {
        // A null urlDescription appears as "null" in the result.
        return urlDescription + lastWriteTimeUtc;
    }

    public static String concatUri(String urlDescription, Uri uri) {
        return urlDescription + uri;
    }

    public static String concatFragment(String urlDescription, Fragment fragment, String hasValue) {
        return urlDescription + fragment + hasValue;
    }

    public static String concatClass(String urlDescription, Class className) {
        return urlDescription + className;
    }

    public static float scaleFloatAndShift(float f, float c03, float f2, float f3) {
        // c03 is subtracted before scaling: f=5, c03=2, f2=3, f3=1 gives 3*3+1=10.
        return ((f - c03) * f2) + f3;
    }

    public static String concatObject(String urlDescription, Object object) {
        return urlDescription + object;
    }

    public static String concatStrings(String t_Copy, String t_Skip) {
        String str = (t_Copy + t_Skip);
        return str;
    }

    public static String concatThreeStrings(String canSkipField, String sqlSelectStringFrom, String sqlSelectString) {
        return canSkipField + sqlSelectStringFrom + sqlSelectString;
    }

    public static String appendTwoAndToString(StringBuilder sb, String sb2, String sb3) {
        sb.append(sb2);
        sb.append(sb3);
        return sb.toString();
    }

    public static String appendThreeAndToString(StringBuilder builder, String str, String str2, String separator) {
        builder.append(str);
        builder.append(str2);
        builder.append(separator);
        return builder.toString();
    }

    public static String appendFourAndToString(StringBuilder sb, String sb2, String sb3, String sb4, String sb5) {
        sb.append(sb2);
        sb.append(sb3);
        sb.append(sb4);
        sb.append(sb5);
        return sb.toString();
    }

    public static StringBuilder emitMethodInsn(MethodWriter methodWriter, int identity, String name, String urlDescription, String urlDescription1) {
        methodWriter.visitMethodInsn(identity, name, urlDescription, urlDescription1);
        // The builder returned is new and empty; it holds nothing from the emitted instruction.
        StringBuilder sb = new StringBuilder();
        return sb;
    }

    public static StringBuilder newBuilderWith(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderWithTwo(String table, String value) {
        return new StringBuilder().append(table).append(value);
    }

    public static StringBuilder newBuilderWithThree(String parameterValue, String arrayGeometryTypeNode, String table) {
        return new StringBuilder().append(parameterValue).append(arrayGeometryTypeNode).append(table);
    }

    public static int sumFour(int i, int i2, int i3, int i4) {
        // The sum wraps on int overflow.
        return i + i2 + i3 + i4;
    }

    public static void appendTextViewText(TextView urlDescription, StringBuilder urlDescription2, String urlDescription3) {
        // Only the characters of the text are copied; any spans on it are dropped.
        urlDescription2.append(urlDescription.getText());
        urlDescription2.append(urlDescription3);
    }

    public static void addWindowFlags(AlertDialog alertDialog, int urlDescription) {
        Window window = alertDialog.getWindow();
        // Throws if the dialog has no window yet.
        Intrinsics.checkNotNull(window);
        window.addFlags(urlDescription);
    }
}
