/*
 * Static helpers that support the browser activity. They decode a Base64 image to a file in chunks
 * and read and cache a total-memory figure from a text source. They check that a content
 * provider's package and signing certificates match an expected set before listing its files, and
 * parse bounded numeric system properties. They copy collections into arrays, check and request
 * runtime permissions, and throw null-check errors whose stack traces leave out this class's own
 * frames. The only shared state is a set of static fields: the memory cache, one empty array and
 * one signature comparator.
 */
package app.support;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import app.browser.StringDecoder;
import app.browser.WebActivity;
import app.util.SignatureResources;

import dialog.DialogBuilder;

import request.ProviderRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;


import permission.PermissionHelper;

import range.NumberRange;

import reflect.ClassRef;

import toast.ToastRunnable;

import provider.CursorQuery;
import provider.ProviderFileInfo;
import provider.SignatureComparator;


import app.webview2.Monitor;
import app.webview2.PermissionCallback;

public abstract class AppUtils
{
	public static final Monitor monitor;
	public static final Monitor writerLock;
	public static final Monitor readerLock;
	/**
	 * Zero means no value yet; a failed or unparsed read also stores zero, so the next call reads
	 * the source again.
	 */
	public static int cachedTotalMemory = 0;
	/**
	 * Returned for every empty collection; it has zero length, so sharing one instance across
	 * callers is harmless.
	 */
	public static final Object[] EMPTY_OBJECTS;
	/**
	 * Gives installed and required signature lists the same order, so they can be compared index
	 * by index.
	 */
	public static final SignatureComparator signatureComparator;
	
	static
	{
		monitor = new Monitor();
		writerLock = new Monitor();
		readerLock = new Monitor();
		EMPTY_OBJECTS = new Object[0];
		signatureComparator = new SignatureComparator();
	}

	/**
	 * Base64-decodes imageData into outputPath, replacing any existing file; an IOException or any
	 * other Throwable escapes unchecked through rethrowUnchecked.
	 */
	public static void decodeImage(String imageData, String outputPath)
	{
		try {
			FileOutputStream outputStream = null;
			try {
				File file = new File(outputPath);
				if (!file.exists())
				{
					file.createNewFile();
				}
				// Any existing file is deleted here, and the stream below recreates it, so old
				// contents never survive.
				file = new File(file.getAbsolutePath());
				if (file.exists())
				{
					file.delete();
				}
				outputStream = new FileOutputStream(file);
				byte[] decodedBytes;
				int arrayIndex;
				// The chunk length is a multiple of 4, so each slice holds whole Base64 groups and
				// decodes on its own; for example, 1,200,000 characters give ceil(2.34) = 3 slices
				// ending at 512000, 1024000 and 1200000.
				int decodeBlockSize = 512000;
				int totalLength = imageData.length();
				// An empty string gives zero blocks, so an empty file is written.
				int numBlocks = (int) Math.ceil(((double) totalLength) / decodeBlockSize);

				for (int i = 0; i < numBlocks; ++i)
				{
					arrayIndex = (i + 1) * decodeBlockSize;
					if (arrayIndex > totalLength)
					{
						arrayIndex = totalLength;
					}
					decodedBytes = Base64.decode(imageData.substring(i * decodeBlockSize, arrayIndex), Base64.DEFAULT);
					outputStream.write(decodedBytes);
				}
				outputStream.flush();
			} catch (IOException ex) {
				throw ex;
			} finally {
				if (outputStream != null)
				{
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Returns the cached value once it is positive; otherwise it scans lines for a prefix, parses
	 * the number after it and scales it down by 1024, e.g. 2097152 becomes 2048.
	 */
	public static int getTotalMemory()
	{
		if (cachedTotalMemory > 0)
		{
			return cachedTotalMemory;
		}
		int totalMemory = 0;
		BufferedReader reader = null;
		try {
			String line;
			FileReader fileReader = new FileReader(StringDecoder.decode(""));
			reader = new BufferedReader(fileReader, 8192);
			String linePrefix = StringDecoder.decode("");
			while ((line = reader.readLine()) != null)
			{
				int prefixIndex = line.indexOf(linePrefix);
				if (-1 != prefixIndex)
				{
					// the value starts 9 characters after the match
					line = line.substring(prefixIndex + 9).trim();
					if (line != null && line.length() != 0 && line.contains(""))
					{
						int separatorIndex = line.indexOf("");
						totalMemory = Integer.parseInt(line.substring(0, separatorIndex).trim()) / 1024;
					}
					// Stops at the first line that matches the prefix, even when no number was
					// parsed from it, so the result is then 0.
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (reader != null)
			{
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		cachedTotalMemory = totalMemory;
		return totalMemory;
	}

	public static boolean isEqual(Object obj1, Object obj2)
	{
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}

	/**
	 * The message is extended, and the frames of this class are removed from the trace, so the
	 * exception points at the caller.
	 */
	public static void checkNotNull(Object obj, String message)
	{
		if (obj == null)
		{
			NullPointerException e = new NullPointerException(message.concat(StringDecoder.decode("")));
			sanitizeStackTrace(e);
			throw e;
		}
	}

	public static void checkNotNullWithTrace(Object obj, String message)
	{
		if (obj == null)
		{
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			// The frame at index 2 of the current thread's trace supplies the class and method
			// names put at the front of the message.
			StackTraceElement caller = stackTrace[2];
			String prefix = StringDecoder.decode("");
			message = prefix + caller.getClassName() + "." + caller.getMethodName() + StringDecoder.decode("") + message;
			NullPointerException e = new NullPointerException(message);
			sanitizeStackTrace(e);
			throw e;
		}
	}

	/**
	 * Returns DialogBuilder(1, null) when the provider's signatures match none of the required
	 * sets; otherwise it returns code 0 with one ProviderFileInfo per cursor row, an empty array
	 * when there are no rows.
	 */
	public static DialogBuilder queryFiles(Context context, ProviderRequest queryInfos) throws PackageManager.NameNotFoundException {
		Resources resources;
		Cursor cursor;
		String[] projection;
		ArrayList<ProviderFileInfo> fileInfos;
		int errorCode;
		ProviderFileInfo[] fileInfoArray;
		resources = context.getResources();
		PackageManager pm = context.getPackageManager();
		String authority = queryInfos.authority;
		ProviderInfo pi = pm.resolveContentProvider(authority, 0);
		if (pi == null)
		{
			throw new PackageManager.NameNotFoundException(StringDecoder.decode("") + authority);
		}
		// A provider that resolves but belongs to another package is reported with the same
		// exception as a missing provider.
		if (!pi.packageName.equals(queryInfos.packageName))
		{
			throw new PackageManager.NameNotFoundException(StringDecoder.decode("") + authority + StringDecoder.decode("") + queryInfos.packageName);
		}
		PackageInfo info = pm.getPackageInfo(pi.packageName, PackageManager.GET_SIGNATURES);
		ArrayList<byte[]> installed = new ArrayList<>();
		Signature[] signatures = info.signatures;
		int length = signatures.length;
		for (int i = 0; i < length; i++)
		{
			Signature sig = signatures[i];
			installed.add(sig.toByteArray());
		}
		// Sorting both sides makes the comparison ignore order: installed {A,B} matches a required
		// set listed as {B,A}.
		Collections.sort(installed, signatureComparator);
		List<List<byte[]>> requiredSignatures = (List<List<byte[]>>) queryInfos.certificates;
		if (requiredSignatures == null) {
			// Certificates given directly on the request win; the resource id is read only when
			// they are absent.
			requiredSignatures = SignatureResources.readCertificates(resources, queryInfos.certificatesResId);
		}
		boolean matches = false;
		// A set matches only with the same size and byte-equal entries, and the first match ends
		// the loop; an empty list of sets leaves matches false and gives code 1.
		for (List<byte[]> required : requiredSignatures)
		{
			List<byte[]> requiredCopy = new ArrayList<>(required);
			Collections.sort(requiredCopy, signatureComparator);
			matches = false;
			if (installed.size() == requiredCopy.size())
			{
				boolean allMatch = true;
				for (int k = 0; k < installed.size(); k++)
				{
					if (!Arrays.equals(installed.get(k), requiredCopy.get(k)))
					{
						allMatch = false;
						break;
					}
				}
				matches = allMatch;
			}
			if (matches)
			{
				break;
			}
		}
		if (matches)
		{
			errorCode = 0;
		} else
		{
			errorCode = 1;
		}
		if (errorCode != 0)
		{
			return new DialogBuilder(errorCode, null);
		}
		// The authority reported by the resolved provider, not the one requested, is used to build
		// the query URIs.
		authority = pi.authority;
		String posColumn = StringDecoder.decode("");
		String permissionColumn = StringDecoder.decode("");
		String sizeColumn = StringDecoder.decode("");
		String typeColumn = StringDecoder.decode("");
		String fileIdColumn = StringDecoder.decode("");
		projection = new String[]{"",
				fileIdColumn,
				typeColumn,
				StringDecoder.decode(""),
				sizeColumn,
				permissionColumn,
				posColumn,
		};
		fileInfos = new ArrayList<>();
		String selection = StringDecoder.decode("");
		String scheme = StringDecoder.decode("");
		Uri baseUri = new Uri.Builder().scheme(scheme).authority(authority).build();
		Uri fileBaseUri = new Uri.Builder().scheme(scheme).authority(authority).appendPath(StringDecoder.decode("")).build();
		cursor = null;
		try {
			int colPosIndex;
			int colIdIndex;
			int colTypeIndex;
			int colSizeIndex;
			int colPermissionIndex;
			cursor = CursorQuery.query(context.getContentResolver(),
					baseUri,
					projection,
					selection,
					new String[]{queryInfos.query},
					null,
					null);
			if (cursor != null && cursor.getCount() > 0)
			{
				colPosIndex = cursor.getColumnIndex(posColumn);
				colIdIndex = cursor.getColumnIndex("");
				fileInfos = new ArrayList();
				int colFileIdIndex = cursor.getColumnIndex(fileIdColumn);
				colTypeIndex = cursor.getColumnIndex(typeColumn);
				colSizeIndex = cursor.getColumnIndex(sizeColumn);
				colPermissionIndex = cursor.getColumnIndex(permissionColumn);
				while (cursor.moveToNext())
				{
					int pos = colPosIndex != -1 ? cursor.getInt(colPosIndex) : 0;
					int type = colTypeIndex != -1 ? cursor.getInt(colTypeIndex) : 0;
					Uri fileUri = null;
					// With a file id column the id is appended to the extra path segment;
					// otherwise the row id is appended to the bare provider URI.
					if (colFileIdIndex != -1)
					{
						long fileId = cursor.getLong(colFileIdIndex);
						fileUri = ContentUris.withAppendedId(fileBaseUri, fileId);
					} else{
						long rowId = cursor.getLong(colIdIndex);
						fileUri = ContentUris.withAppendedId(baseUri, rowId);
					}

					// Missing columns fall back to pos 0, type 0 and size 400; permission is true
					// only when its column exists and holds exactly 1.
					int size = colSizeIndex != -1 ? cursor.getInt(colSizeIndex) : 400;
					boolean permission = colPermissionIndex != -1 && cursor.getInt(colPermissionIndex) == 1;
					ProviderFileInfo pf = new ProviderFileInfo(fileUri, type, size, permission, pos);
					fileInfos.add(pf);
				}
			}
		} finally {
			// The cursor is closed even if reading a row throws.
			if (cursor != null)
			{
				cursor.close();
			}
		}
		fileInfoArray = fileInfos.toArray(new ProviderFileInfo[0]);
		return new DialogBuilder(0, fileInfoArray);
	}

	public static final Class getRawClass(ClassRef classRef)
	{
		checkNotNullWithTrace(classRef, StringDecoder.decode(""));
		return classRef.getJClass();
	}

	/**
	 * A missing property, or one that the security manager blocks, returns defaultValue without a
	 * range check; a present value must parse as a base-10 long and lie within minValue..maxValue,
	 * or IllegalStateException is thrown.
	 */
	public static final long parseLongProperty(String key, long defaultValue, long minValue, long maxValue)
	{
		long value;
		Long parsedLong;
		String prop = null;
		int charNum;
		long longRadix;
		long limit;
		int radix = 10;
		try {
			prop = System.getProperty(key);
		} catch (SecurityException e) {
		}
		if (prop != null) {
			int index;
			boolean negative;
			long multmax;
			// With radix fixed at 10 this check always passes.
			if (!((radix <= new NumberRange(2, 36).last ? 1 : 0) != 0)) {
				throw new IllegalArgumentException(StringDecoder.decode("") + new NumberRange(2, 36));
			}
			parse:
			{
				parsedLong = null;
				if (prop.length() == 0) {
					break parse;
				}
				char firstChar = prop.charAt(0);
				// Any first character at or above '0' starts the digits; a letter there then fails
				// Character.digit and the parse.
				int firstCharNum = firstChar < '0' ? -1 : firstChar == '0' ? 0 : 1;
				if (firstCharNum >= 0) {
					negative = false;
					index = 0;
					limit = -Long.MAX_VALUE;
				} else if (prop.length() == 1) {
					// A lone sign or other character has no digits and fails.
					break parse;
				} else {
					if (firstChar == '-') {
						negative = true;
						index = 1;
						limit = Long.MIN_VALUE;
					} else if (firstChar == '+') {
						negative = false;
						index = 1;
						limit = -Long.MAX_VALUE;
					} else {
						break parse;
					}
				}
				// The result builds up as a negative number so that Long.MIN_VALUE can be reached;
				// this starting threshold is replaced by limit / 10 the first time the result
				// drops below it.
				multmax = -256204778801521550L;

				long result;
				for (result = 0; index < prop.length(); index++) {
					charNum = Character.digit(prop.charAt(index), radix);
					if (charNum < 0) {
						break parse;
					}

					if (result < multmax) {
						if (multmax != -256204778801521550L) {
							break parse;
						}
						multmax = limit / 10;
						if (result < multmax) {
							break parse;
						}
					}

					longRadix = result * radix;
					long temp = charNum;
					// Rejects a digit that would push the result past limit; "-42" runs 0 → -4 →
					// -42 and stays negative, while "+7" gives -7 and is negated to 7.
					if (longRadix < limit + temp) {
						break parse;
					}

					result = longRadix - temp;
				}
				parsedLong = (negative ? result : -result);
			}
			if (parsedLong == null) {
				throw new IllegalStateException(StringDecoder.decode("") + key + StringDecoder.decode("") + prop + '\'');
			}
			value = parsedLong.longValue();
			if (!((minValue <= value && value <= maxValue) ? true : false)) {
				throw new IllegalStateException(StringDecoder.decode("") + key + StringDecoder.decode("") + minValue + ".." + maxValue + StringDecoder.decode("") + value + '\'');
			}
		} else {
			value = defaultValue;
		}
		return value;
	}
	/**
	 * Bit 4 of mask forces the minimum to 1 and bit 8 forces the maximum to Integer.MAX_VALUE;
	 * mask 12 allows 1..Integer.MAX_VALUE. The bounds are ints, so the cast back is exact.
	 */
	public static int parseIntProperty(String key, int defaultValue, int defaultMinValue, int defaultMaxValue, int mask) {
		if ((mask & 4) != 0) {
			defaultMinValue = 1;
		}
		if ((mask & 8) != 0) {
			defaultMaxValue = Integer.MAX_VALUE;
		}
		return (int) parseLongProperty(key, defaultValue, defaultMinValue, defaultMaxValue);
	}

	/**
	 * Sizes the array from size() but trusts the iterator: a smaller count is trimmed, a larger
	 * one grows the array.
	 */
	public static final Object[] toObjectArray(Collection collection)
	{
		checkNotNullWithTrace(collection, StringDecoder.decode(""));
		int size = collection.size();
		if (size == 0)
		{
			return EMPTY_OBJECTS;
		}
		Iterator iterator = collection.iterator();
		if (!iterator.hasNext())
		{
			return EMPTY_OBJECTS;
		}
		Object[] result = new Object[size];
		int count = 0;

		while (true) {
			result[count++] = iterator.next();
			if (count >= result.length) {
				if (!iterator.hasNext()) {
					return result;
				}

				// Grows by about half, e.g. 4 → 6; when int overflow makes it no bigger, it is
				// capped at Integer.MAX_VALUE - 2, or OutOfMemoryError is thrown if already there.
				int newSize = (count * 3 + 1) >>> 1;
				if (newSize <= count) {
					if (count >= Integer.MAX_VALUE - 2) {
						throw new OutOfMemoryError();
					}

					newSize = Integer.MAX_VALUE - 2;
				}

				result = Arrays.copyOf(result, newSize);
				checkNotNull(result, StringDecoder.decode(""));
			} else if (!iterator.hasNext()) {
				result = Arrays.copyOf(result, count);
				checkNotNull(result, StringDecoder.decode(""));
				return result;
			}
		}
	}

	/**
	 * Follows the Collection.toArray(T[]) contract: the given array is reused when large enough,
	 * with null written after the last element if room remains; otherwise a new array of the same
	 * component type is made.
	 */
	public static final Object[] toTypedArray(Collection collection, Object[] array)
	{
		Object[] result;
		checkNotNullWithTrace(collection, StringDecoder.decode(""));
		// Dereferences array so that a null argument fails here.
		array.getClass();
		int size = collection.size();
		if (size == 0)
		{
			// An empty collection still marks the end by nulling the first slot.
			if (array.length > 0)
			{
				array[0] = null;
			}
			result = array;
		} else
		{
			Iterator iterator = collection.iterator();
			if (!iterator.hasNext())
			{
				if (array.length > 0)
				{
					array[0] = null;
				}
				result = array;
			} else
			{
				if (size <= array.length)
				{
					result = array;
				} else
				{
					Object newTypedArray = Array.newInstance(array.getClass().getComponentType(), size);
					if (newTypedArray == null)
					{
						NullPointerException e = new NullPointerException(StringDecoder.decode(""));
						sanitizeStackTrace(e);
						throw e;
					}
					result = (Object[]) newTypedArray;
				}

				int count;
				count = 0;
				while (true) {
					result[count++] = iterator.next();
					if (count >= result.length) {
						if (!iterator.hasNext()) {
							return result;
						}

						int newSize = (count * 3 + 1) >>> 1;
						if (newSize <= count) {
							if (count >= Integer.MAX_VALUE - 2) {
								throw new OutOfMemoryError();
							}

							newSize = Integer.MAX_VALUE - 2;
						}

						result = Arrays.copyOf(result, newSize);
						checkNotNull(result, StringDecoder.decode(""));
					} else if (!iterator.hasNext()) {
						// Only the caller's own array gets the null marker; an array this method
						// allocated is trimmed to the exact count instead.
						if (result == array) {
							array[count] = null;
							return array;
						}

						result = Arrays.copyOf(result, count);
						checkNotNull(result, StringDecoder.decode(""));
						return result;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Runs only above Lollipop; all four permissions are requested together if any one is missing,
	 * and the check stops at the first missing one.
	 */
	public static void requestRequiredPermissions(Activity context)
	{
		int currentApiVersion = Build.VERSION.SDK_INT;
		if (currentApiVersion > android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			String firstPermission = StringDecoder.decode("");
			int result = PermissionHelper.checkPermission(context, firstPermission);
			String secondPermission = StringDecoder.decode("");
			String thirdPermission = StringDecoder.decode("");
			String fourthPermission = StringDecoder.decode("");
			if (result != PackageManager.PERMISSION_GRANTED
					|| PermissionHelper.checkPermission(context, fourthPermission) != PackageManager.PERMISSION_GRANTED
					|| PermissionHelper.checkPermission(context, thirdPermission) != PackageManager.PERMISSION_GRANTED
					|| PermissionHelper.checkPermission(context, secondPermission) != PackageManager.PERMISSION_GRANTED)
			{
				PermissionHelper.requestPermissions(context, new String[]{thirdPermission,
						secondPermission,
						firstPermission,
						fourthPermission});
			}
		}
	}

	/**
	 * Returns true only if every non-empty entry is granted; it stops at the first denial, and a
	 * null context or an array with no non-empty entry returns false. ["", X] with X granted gives
	 * true.
	 */
	public static boolean checkPermissions(WebActivity context, String[] permissions)
	{
		boolean hasPermission = false;
		if (context != null)
		{
			for (String permission : permissions)
			{
				if (permission != null && !permission.equals(""))
				{
					hasPermission = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
					String logMessage = permission + ":" + hasPermission;
					Log.i(StringDecoder.decode(""), logMessage);
					if (!hasPermission)
					{
						break;
					}
				}
			}
		}

		return hasPermission;
	}

	/**
	 * A null context returns without calling the callback; below Marshmallow the callback always
	 * gets true.
	 */
	public static void checkAndRequestPermissions(Context context, PermissionCallback callback, String... permissions)
	{
		if (context == null)
		{
			return;
		}
		boolean granted = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			boolean allPermitted = true;
			for (String permission : permissions)
			{
				if (PermissionHelper.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
				{
					allPermitted = false;
					break;
				}
			}

			if (!allPermitted)
			{
				// The context must be an Activity here, or the cast throws; the callback then gets
				// false within this method, so it does not carry the user's answer to the request.
				PermissionHelper.requestPermissions((Activity) context, permissions);
				granted = false;
			}
		}

		callback.onResult(granted);
	}

	/**
	 * Because of generic erasure the cast is never checked, so a checked Throwable leaves without
	 * a throws clause; the return type lets callers write throw before the call.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
		throw (T) throwable;
	}

	// drops the stack frames up to and including the last one of this class
	public static void sanitizeStackTrace(NullPointerException e) 
	{
		String thisClassName = AppUtils.class.getName();
		StackTraceElement[] stackTrace = e.getStackTrace();
		int indexFrom = -1;
		int indexTo = stackTrace.length;
		// If no frame belongs to this class, indexFrom stays -1 and the whole trace is kept.
		for (int index = 0; index < indexTo; index++) {
			StackTraceElement element = stackTrace[index];
			if (thisClassName.equals(element.getClassName())) {
				indexFrom = index;
			}
		}
		e.setStackTrace(Arrays.copyOfRange(stackTrace, indexFrom + 1, indexTo));
	}


	public static void showOnUiThread(Activity context, String message)
	{
		// runOnUiThread lets callers on any thread show the long toast.
		context.runOnUiThread(new ToastRunnable(context, message, Toast.LENGTH_LONG));
	}

	/**
	 * Puts msg before value: "n=" and 5 give "n=5"; a null on either side becomes the text "null".
	 */
	public static String concatToString(Serializable value, String msg)
	{
		return msg + value;
	}
}
