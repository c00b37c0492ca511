/*
 * Builds the guide screen's contents as a coroutine body and publishes them to the view model. It
 * reads a Context from Koin and resolves each section title and command text from string
 * resources. It groups the commands into GuideSection objects in a fixed order, each tagged with a
 * category that later selects its icon. A string comparison chooses between a seven-section and an
 * eight-section layout, which differ in which sections exist, their order and which commands go
 * where. The finished sections are then interleaved with GuideDemo items and posted once, wrapped
 * in a success result, to the view model's item LiveData.
 */
package app.ui.list;

import ai.zalo.kiki.core.data.type.KSuccessResult;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.ui.list.Guide.GuideWithAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import org.koin.java.KoinJavaComponent;
import ai.zalo.kiki.car.R;

/**
 * The coroutine body has no suspension points: the whole list is built and posted in one pass of
 * invokeSuspend.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.guideline.FragmentGuideLineViewModel$getGuideLines$1", f = "FragmentGuideLineViewModel.kt", l = {}, m = "invokeSuspend")
public final class GuideLinesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receives the finished list through its item LiveData; create passes it on to every new
    // instance.
    public final ListViewModel viewModel;

    public GuideLinesLoader(ListViewModel listViewModel, Continuation<? super GuideLinesLoader> continuation) {
        // Arity 2 matches invoke's scope and continuation arguments.
        super(2, (Continuation) continuation);
        this.viewModel = listViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance bound to the caller's continuation, so coroutine state
        // is not shared between runs.
        return (Continuation<Unit>) (Continuation) new GuideLinesLoader(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws ClassCastException. The
        // body then starts at once with Unit as its input.
        return ((GuideLinesLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List<?> list;
        // Rethrows when the resume value is a failed Result. On the first and only entry it is
        // Unit, so the build goes on.
        ResultKt.throwOnFailure(obj);

        Lazy lazy = Guide.icons;
        // The Application that App.onCreate hands to Koin as its androidContext.
        Context context2 = KoinJavaComponent.get(Context.class);
        // Chooses the layout. Equal strings give seven sections built from texts fetched up front;
        // unequal strings give eight sections whose texts are fetched from resource ids one by
        // one.
        if (Intrinsics.areEqual("VendorAlpha", "VendorBeta")) {
            // Seven slots, each filled below in order. A slot left unfilled would stay null and
            // fail when the final loop reads its commands.
            Guide.GuideSection[] elements = new Guide.GuideSection[7];
            String string = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_navigate);
            // Throws with this message if getString returned null, so a section title is never
            // null.
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ech_guide_title_navigate)");
            // All command texts are resolved here, before the loop, which only wraps each text in
            // a GuideWithAction.
            Iterable items = ArraysKt.asList(new String[]{context2.getString(R.string.gotech_command_navigate_1), context2.getString(R.string.gotech_command_navigate_2)});
            // This is the fallback capacity for collectionSizeOrDefault. asList returns a
            // Collection, so its size wins, and this list starts with room for exactly 2 commands.
            Integer num = 10;
            // Typed as a raw Collection here and cast back to ArrayList below, because
            // GuideSection's constructor takes an ArrayList.
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, num.intValue()));
            Iterator it = items.iterator();
            while (it.hasNext()) {
                // The one-argument constructor gives each command action 1 and empty data.
                GuideWithAction guideWithAction = new GuideWithAction((String) it.next());
                arrayList.add(guideWithAction);
            }
            // Category 0 selects the navigate icon through Guide.icons.
            elements[0] = new Guide.GuideSection(string, 0, (ArrayList) arrayList);
            String string2 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_music);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…gotech_guide_title_music)");
            Iterable items2 = ArraysKt.asList(new String[]{context2.getString(R.string.gotech_command_music_1), context2.getString(R.string.gotech_command_music_2), context2.getString(R.string.gotech_command_music_3)});
            Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items2, num.intValue()));
            Iterator it2 = items2.iterator();
            while (it2.hasNext()) {
                GuideWithAction guideWithAction2 = new GuideWithAction((String) it2.next());
                arrayList2.add(guideWithAction2);
            }
            // Category 1 selects the music icon; in this layout the music section holds 3
            // commands.
            elements[1] = new Guide.GuideSection(string2, 1, (ArrayList) arrayList2);
            String string3 = context2.getString(ai.zalo.kiki.car.R.string.guide_line_title_control_system);
            Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri…ine_title_control_system)");
            Iterable items3 = ArraysKt.asList(new String[]{context2.getString(R.string.guide_line_command_control_system_1), context2.getString(R.string.guide_line_command_control_system_3), context2.getString(R.string.guide_line_command_control_system_4), context2.getString(R.string.guide_line_command_control_system_6)});
            Collection arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items3, num.intValue()));
            Iterator it3 = items3.iterator();
            while (it3.hasNext()) {
                GuideWithAction guideWithAction3 = new GuideWithAction((String) it3.next());
                arrayList3.add(guideWithAction3);
            }
            // Category 9 maps to the ic_music_control drawable in Guide.icons, so the
            // system-control section shows that icon.
            elements[2] = new Guide.GuideSection(string3, 9, (ArrayList) arrayList3);
            String string4 = context2.getString(ai.zalo.kiki.car.R.string.guide_line_title_radio);
            Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.guide_line_title_radio)");
            Iterable items4 = ArraysKt.asList(new String[]{context2.getString(R.string.guide_line_command_radio_1), context2.getString(R.string.guide_line_command_radio_2), context2.getString(R.string.guide_line_command_radio_3)});
            Collection arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items4, num.intValue()));
            Iterator it4 = items4.iterator();
            while (it4.hasNext()) {
                GuideWithAction guideWithAction4 = new GuideWithAction((String) it4.next());
                arrayList4.add(guideWithAction4);
            }
            // Category 10 picks the radio icon.
            elements[3] = new Guide.GuideSection(string4, 10, (ArrayList) arrayList4);
            String string5 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_utilities);
            Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.stri…ch_guide_title_utilities)");
            Iterable items5 = ArraysKt.asList(new String[]{context2.getString(R.string.gotech_command_tool_2), context2.getString(R.string.gotech_command_tool_3), context2.getString(R.string.gotech_command_tool_4)});
            Collection arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items5, num.intValue()));
            Iterator it5 = items5.iterator();
            while (it5.hasNext()) {
                GuideWithAction guideWithAction5 = new GuideWithAction((String) it5.next());
                arrayList5.add(guideWithAction5);
            }
            // Category 6 picks the utilities icon.
            elements[4] = new Guide.GuideSection(string5, 6, (ArrayList) arrayList5);
            String string6 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_search);
            Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.stri…otech_guide_title_search)");
            Iterable items6 = ArraysKt.asList(new String[]{context2.getString(R.string.gotech_command_search_1), context2.getString(R.string.gotech_command_search_2)});
            Collection arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items6, num.intValue()));
            Iterator it6 = items6.iterator();
            while (it6.hasNext()) {
                GuideWithAction action = new GuideWithAction((String) it6.next());
                arrayList6.add(action);
            }
            // In this layout search (7) comes before news (8); the other layout puts news first.
            elements[5] = new Guide.GuideSection(string6, 7, (ArrayList) arrayList6);
            String string7 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_news);
            Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.stri….gotech_guide_title_news)");
            Iterable items7 = ArraysKt.asList(new String[]{context2.getString(R.string.gotech_command_news_1), context2.getString(R.string.gotech_command_news_2), context2.getString(R.string.gotech_command_news_3)});
            Collection arrayList7 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items7, num.intValue()));
            Iterator it7 = items7.iterator();
            while (it7.hasNext()) {
                GuideWithAction action2 = new GuideWithAction((String) it7.next());
                arrayList7.add(action2);
            }
            elements[6] = new Guide.GuideSection(string7, 8, (ArrayList) arrayList7);
            // A fixed-size view over the array, which keeps the section order for the interleaving
            // below.
            list = ArraysKt.asList(elements);
        } else {
            // Eight slots. This layout adds video and TV sections, leaves out the system-control
            // section and moves two of its commands into music.
            Guide.GuideSection[] elements2 = new Guide.GuideSection[8];
            String string8 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_navigate);
            Intrinsics.checkNotNullExpressionValue(string8, "context.getString(R.stri…ech_guide_title_navigate)");
            // Resource ids are listed here and each is resolved inside the loop, so a text is
            // fetched only while its command is being built.
            Iterable items8 = ArraysKt.asList(
                    new Integer[]{
                            ai.zalo.kiki.car.R.string.gotech_command_navigate_1,
                            ai.zalo.kiki.car.R.string.gotech_command_navigate_2,
                            ai.zalo.kiki.car.R.string.gotech_command_navigate_3
                    }
            );

            // The capacity comes from the id list's size, 3 here; the 10 applies only to input
            // that is not a Collection.
            Collection arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items8, 10));
            Iterator it8 = items8.iterator();
            while (it8.hasNext()) {
                // Unboxing the Number gives back the int resource id that getString needs.
                String string9 = context2.getString(((Number) it8.next()).intValue());
                // Fails fast with this message if a command text resolves to null, so no
                // GuideWithAction gets a null guide.
                Intrinsics.checkNotNullExpressionValue(string9, "context.getString(it)");
                GuideWithAction guideWithAction6 = new GuideWithAction(string9);
                arrayList8.add(guideWithAction6);
            }
            elements2[0] = new Guide.GuideSection(string8, 0, (ArrayList) arrayList8);
            String string10 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_music);
            Intrinsics.checkNotNullExpressionValue(string10, "context.getString(R.stri…gotech_guide_title_music)");
            // Music in this layout also carries control-system commands 4 and 6, which makes 5
            // commands and a starting capacity of 5.
            Iterable items9 = ArraysKt.asList(
                    new Integer[]{
                            ai.zalo.kiki.car.R.string.gotech_command_music_1,
                            ai.zalo.kiki.car.R.string.gotech_command_music_2,
                            ai.zalo.kiki.car.R.string.gotech_command_music_3,
                            ai.zalo.kiki.car.R.string.guide_line_command_control_system_4,
                            ai.zalo.kiki.car.R.string.guide_line_command_control_system_6
                    }
            );

            Collection arrayList9 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items9, 10));
            Iterator it9 = items9.iterator();
            while (it9.hasNext()) {
                Number text5 = (Number) it9.next();
                String text4 = context2.getString(text5.intValue());
                Intrinsics.checkNotNullExpressionValue(text4, "context.getString(it)");
                GuideWithAction action3 = new GuideWithAction(text4);
                arrayList9.add(action3);
            }
            // Category 1 again, so music keeps the same icon in either layout.
            elements2[1] = new Guide.GuideSection(string10, 1, (ArrayList) arrayList9);
            String string11 = context2.getString(ai.zalo.kiki.car.R.string.guide_line_title_radio);
            Intrinsics.checkNotNullExpressionValue(string11, "context.getString(R.string.guide_line_title_radio)");
            Iterable items10 = ArraysKt.asList(new Integer[]{R.string.guide_line_command_radio_1, R.string.guide_line_command_radio_2, R.string.guide_line_command_radio_3});
            Collection arrayList10 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items10, 10));
            Iterator it10 = items10.iterator();
            while (it10.hasNext()) {
                String string12 = context2.getString(((Number) it10.next()).intValue());
                Intrinsics.checkNotNullExpressionValue(string12, "context.getString(it)");
                GuideWithAction guideWithAction7 = new GuideWithAction(string12);
                arrayList10.add(guideWithAction7);
            }
            // Radio moves to third place here; its category stays 10.
            elements2[2] = new Guide.GuideSection(string11, 10, (ArrayList) arrayList10);
            String string13 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_video);
            Intrinsics.checkNotNullExpressionValue(string13, "context.getString(R.stri…gotech_guide_title_video)");
            Iterable items11 = ArraysKt.asList(new Integer[]{R.string.gotech_command_video_1, R.string.gotech_command_video_2, R.string.gotech_command_video_3});
            Collection arrayList11 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items11, 10));
            Iterator it11 = items11.iterator();
            while (it11.hasNext()) {
                String text3 = context2.getString(((Number) it11.next()).intValue());
                Intrinsics.checkNotNullExpressionValue(text3, "context.getString(it)");
                GuideWithAction guideWithAction8 = new GuideWithAction(text3);
                arrayList11.add(guideWithAction8);
            }
            // Category 2 picks the video icon; only this layout has a video section.
            elements2[3] = new Guide.GuideSection(string13, 2, (ArrayList) arrayList11);
            String string14 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_tv);
            Intrinsics.checkNotNullExpressionValue(string14, "context.getString(R.string.gotech_guide_title_tv)");
            Iterable items12 = ArraysKt.asList(new Integer[]{R.string.gotech_command_tv_1, R.string.gotech_command_tv_2, R.string.gotech_command_tv_3});
            Collection arrayList12 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items12, 10));
            Iterator it12 = items12.iterator();
            while (it12.hasNext()) {
                String text2 = context2.getString(((Number) it12.next()).intValue());
                Intrinsics.checkNotNullExpressionValue(text2, "context.getString(it)");
                GuideWithAction guideWithAction9 = new GuideWithAction(text2);
                arrayList12.add(guideWithAction9);
            }
            // Category 3 picks the TV icon.
            elements2[4] = new Guide.GuideSection(string14, 3, (ArrayList) arrayList12);
            String string15 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_utilities);
            Intrinsics.checkNotNullExpressionValue(string15, "context.getString(R.stri…ch_guide_title_utilities)");
            Iterable items13 = ArraysKt.asList(new Integer[]{R.string.gotech_command_tool_2, R.string.gotech_command_tool_3, R.string.gotech_command_tool_4});
            Collection arrayList13 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items13, 10));
            Iterator it13 = items13.iterator();
            while (it13.hasNext()) {
                String text = context2.getString(((Number) it13.next()).intValue());
                Intrinsics.checkNotNullExpressionValue(text, "context.getString(it)");
                GuideWithAction guideWithAction10 = new GuideWithAction(text);
                arrayList13.add(guideWithAction10);
            }
            elements2[5] = new Guide.GuideSection(string15, 6, (ArrayList) arrayList13);
            String string16 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_news);
            Intrinsics.checkNotNullExpressionValue(string16, "context.getString(R.stri….gotech_guide_title_news)");
            Iterable items14 = ArraysKt.asList(new Integer[]{R.string.gotech_command_news_1, R.string.gotech_command_news_2, R.string.gotech_command_news_3});
            Collection arrayList14 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items14, 10));
            Iterator it14 = items14.iterator();
            while (it14.hasNext()) {
                String text6 = context2.getString(((Number) it14.next()).intValue());
                Intrinsics.checkNotNullExpressionValue(text6, "context.getString(it)");
                GuideWithAction guideWithAction11 = new GuideWithAction(text6);
                arrayList14.add(guideWithAction11);
            }
            // News (8) comes before search (7) in this layout.
            elements2[6] = new Guide.GuideSection(string16, 8, (ArrayList) arrayList14);
            String string17 = context2.getString(ai.zalo.kiki.car.R.string.gotech_guide_title_search);
            Intrinsics.checkNotNullExpressionValue(string17, "context.getString(R.stri…otech_guide_title_search)");
            Iterable items15 = ArraysKt.asList(new Integer[]{R.string.gotech_command_search_1, R.string.gotech_command_search_2});
            Collection arrayList15 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items15, 10));
            Iterator it15 = items15.iterator();
            while (it15.hasNext()) {
                String text7 = context2.getString(((Number) it15.next()).intValue());
                Intrinsics.checkNotNullExpressionValue(text7, "context.getString(it)");
                GuideWithAction action4 = new GuideWithAction(text7);
                arrayList15.add(action4);
            }
            elements2[7] = new Guide.GuideSection(string17, 7, (ArrayList) arrayList15);
            list = ArraysKt.asList(elements2);
        }
        // Each section is followed by a demo item holding the section's commands
        Collection arrayList16 = new ArrayList();
        // The output holds twice as many items as there are sections: 7 sections give 14 items and
        // 8 give 16.
        Iterator it16 = list.iterator();
        while (it16.hasNext()) {
            Guide guide = (Guide) it16.next();
            arrayList16.add(guide);
            // The cast holds because both layouts put only GuideSection objects in the list; any
            // other Guide subtype here would throw ClassCastException.
            List<Guide.GuideWithAction> commands = ((Guide.GuideSection) guide).commands;
            // The demo receives the same list object as the section, not a copy.
            arrayList16.add(new Guide.GuideDemo(commands));
        }
        // Posted once, after every section is built, so this code never publishes a partial list.
        // The double cast only retypes the raw collection as List<Guide>.
        this.viewModel.getItemsLiveData().postValue(new KSuccessResult<>((List<Guide>) (List) arrayList16));
        // Returning Unit completes the coroutine. Nothing is kept between runs, so each new launch
        // resolves every string again.
        return Unit.INSTANCE;
    }
}
