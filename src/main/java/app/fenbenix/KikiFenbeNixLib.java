/*
 * Serves car skills locally: calls go out as a JSON message through a shared speech SDK instance,
 * phone books are read from the Android contacts provider, and camera requests open another app
 * and start a background task. The SpeechSdkUtil is created on first use through
 * SpeechUtilProvider, which reuses a process-wide static instance. getPhoneBooks walks the phone
 * rows of the Data table, normalises each number and asks getContactPhotoUri for a photo URI for
 * each contact it keeps.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem;
import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import skill.Skill;
import skill.SkillResult;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.ResultKt;

import app.meta.DiagnoseUtilsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import speech.SpeechSdkUtil;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Car native lib backed by the speech SDK and the system contacts provider.
 */

public final class KikiFenbeNixLib implements FactoryFenbeNixLib {
	public final Context context;
	public final Lazy speechSdkUtilLazy;

	public KikiFenbeNixLib(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
		// Kotlin's lazy runs SpeechUtilProvider once, on the first getSpeechSdkUtil call, and
		// caches the result.
		this.speechSdkUtilLazy = LazyKt.lazy(new SpeechUtilProvider());
	}

	@Override
	public final void assignDebugCallback(Function1<? super String, Unit> callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
	}

	@Override
	public final SkillResult performSkill(Skill skill) {
		Intrinsics.checkNotNullParameter(skill, "skill");
		SkillResult skillResult;
		if (skill instanceof Skill.CallSkill) {
			SpeechSdkUtil speechSdkUtil = getSpeechSdkUtil();
			String number = ((Skill.CallSkill) skill).number;
			// When the SDK has no context the call is only logged, yet the skill still reports
			// success below.
			if (speechSdkUtil.context == null) {
				Log.e("YUYIN", SpeechSdkUtil.TAG + "context is null.");
			} else {
				// Escape the number so it cannot break out of the JSON string
				String safeNumber = number != null ? number.replace("\\", "\\\\").replace("\"", "\\\"") : null;
				speechSdkUtil.sendMessage(1040, "bluetooth.call", ("{\"number\":\"" + safeNumber + "\"}").getBytes());
			}
			skillResult = new SkillResult.Success(true);
		} else if (skill instanceof Skill.PhoneBookSkill) {
			skillResult = new SkillResult.Success(getPhoneBooks());
		} else if (skill instanceof Skill.CameraState) {
			Skill.CameraState cameraState = (Skill.CameraState) skill;
			try {
				this.context.startActivity(this.context.getPackageManager().getLaunchIntentForPackage("com.spd.avm"));
			} catch (Throwable th) {
				// The failure is wrapped and discarded, so the background task below is launched
				// whether or not the app could be started.
				ResultKt.createFailure(th);
			}
			// Runs CameraViewSoundTask on a new IO-dispatcher scope; performSkill returns without
			// waiting for it.
			BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraViewSoundTask(cameraState, this));
			skillResult = new SkillResult.Success(true);
		} else {
			skillResult = SkillResult.Unsupported.INSTANCE;
		}
		return skillResult;
	}

	private ArrayList<PhoneBookItem> getPhoneBooks() {
		HashSet<Long> contactIds = new HashSet<>();
		String[] projection = {"contact_id", "display_name", "mimetype", "data1"};
		Cursor cursor = this.context.getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI, projection,
						"mimetype IN ('vnd.android.cursor.item/phone_v2')", null, null);
		Intrinsics.checkNotNull(cursor);
		ArrayList<PhoneBookItem> phoneBooks = new ArrayList<>();
		try {
		while (cursor.moveToNext()) {
			long contactId = cursor.getLong(0);
			// One entry per contact
			if (!contactIds.contains(contactId)) {
				String contactName = cursor.getString(1);
				// Every occurrence of +84 is replaced, so +84912 becomes 0912.
				String rawNumber = cursor.getString(3).replace("+84", "0");
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < rawNumber.length(); i++) {
					char c = rawNumber.charAt(i);
					if (c != '-' && c != ',' && c != ' ') {
						builder.append(c);
					}
				}
				String cleaned = builder.toString().trim();
				// Example: "+84 912-345 678" becomes "0 912-345 678", loses its dashes and spaces
				// to give "0912345678", and the regex keeps that single digit run; "(028)
				// 3822.1234" yields the runs "028", "3822" and "1234", which join to
				// "02838221234".
				Pattern pattern = Pattern.compile("([0-9]+)[-().]*\\W*");
				Matcher matcher = pattern.matcher(cleaned);
				String digits = "";
				while (matcher.find()) {
					digits = digits + matcher.group(1);
				}
				digits = digits.trim();
				String number = "";
				if (!TextUtils.isEmpty(digits)) {
					number = digits;
				}
				if (number.length() > 0) {
					contactIds.add(contactId);
					Uri photoUri = getContactPhotoUri(contactId);
					String photo = photoUri != null ? photoUri.toString() : null;
					phoneBooks.add(new PhoneBookItem(contactName, number, photo));
				}
			}
		}
		} finally {
			cursor.close();
		}
		return phoneBooks;
	}

	private Uri getContactPhotoUri(long contactId) {
		try {
			// A separate query for each kept contact checks whether a photo row exists; only then
			// is a URI returned.
			Cursor photoCursor = this.context.getContentResolver()
					.query(ContactsContract.Data.CONTENT_URI, null,
							"contact_id=" + contactId + " AND mimetype='vnd.android.cursor.item/photo'",
							null, null);
			if (photoCursor == null) {
				return null;
			}
			boolean hasPhoto = photoCursor.moveToFirst();
			photoCursor.close();
			if (!hasPhoto) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The returned URI points at the contact's photo path under Contacts/<id>/photo rather
		// than at the Data row found above.
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		return Uri.withAppendedPath(contactUri, "photo");
	}

	public final SpeechSdkUtil getSpeechSdkUtil() {
		Object value = this.speechSdkUtilLazy.getValue();
		Intrinsics.checkNotNullExpressionValue(value, "<get-speechSdkUtil>(...)");
		return (SpeechSdkUtil) value;
	}

	@Override
	public final String getMeta() {
		return DiagnoseUtilsKt.buildSupportConfig(true);
	}

	@Override
	public final void init(Context applicationContext) {
		Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
		// Nothing to initialise; the speech SDK is created lazily
	}

	private final class SpeechUtilProvider extends Lambda implements Function0 {
		@Override
		public final Object invoke() {
			Context context = KikiFenbeNixLib.this.context;
			SpeechSdkUtil speechSdkUtil;
			if (context == null) {
				speechSdkUtil = null;
			} else {
				// The static instance is shared across the process, so its context is the one from
				// whichever lib created it first.
				if (SpeechSdkUtil.instance == null) {
					SpeechSdkUtil.instance = new SpeechSdkUtil(context);
				}
				speechSdkUtil = SpeechSdkUtil.instance;
			}
			return speechSdkUtil;
		}

		public SpeechUtilProvider() {
			super(0);
		}
	}
}
