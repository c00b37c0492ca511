package app.melvenix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result;

/**
 * Downloads the m3u8 playlist at $url and returns its non-tag lines, trimmed, in file order. An
 * empty result can also mean the fetch failed.
 */
@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_tts.M3u8Downloader$getChunkUrls$2", f = "M3u8Downloader.kt", l = {}, m = "invokeSuspend")
public final class M3u8ChunkUrlsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final String $url;

    public M3u8ChunkUrlsFetcher(String url, Continuation<? super M3u8ChunkUrlsFetcher> continuation) {
        super(2, (Continuation) continuation);
        this.$url = url;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        String url = this.$url;
        Object result;
        try {
            // The list is filled in place. Any exception replaces it with a failure, so a partial
            // list is never returned.
            ArrayList chunkUrls = new ArrayList();
            result = chunkUrls;
            // A malformed url and any I/O error both end in the catch below.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
            String lastLine = null;
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    lastLine = line;
                }
                if (line == null) {
                    break;
                }
                // lines starting with '#' are playlist tags, not chunk urls
                if (lastLine != null && !StringsKt.startsWith(lastLine, "#", false)) {
                    chunkUrls.add(StringsKt.trim((CharSequence) lastLine).toString());
                }
            }
            bufferedReader.close();
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // a failed download yields an empty list
        return result instanceof Result.Failure ? EmptyList.INSTANCE : result;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a fresh instance, so the coroutine scope passed in lands in that run's own
        // L$0.
        M3u8ChunkUrlsFetcher m3u8ChunkUrlsFetcher = new M3u8ChunkUrlsFetcher(this.$url, (Continuation) continuation);
        m3u8ChunkUrlsFetcher.L$0 = obj;
        return (Continuation<Unit>) (Continuation) m3u8ChunkUrlsFetcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((M3u8ChunkUrlsFetcher) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
