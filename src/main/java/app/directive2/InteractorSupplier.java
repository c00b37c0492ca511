package app.directive2;

import kotlin.jvm.functions.Function0;

import app.melvenix.SpeechSynthesizerExecutor;

import kotlin.jvm.internal.Lambda;

public final class InteractorSupplier extends Lambda implements Function0 {
    public final ChainDirectiveInteractor interactor;

    public InteractorSupplier(ChainDirectiveInteractor interactor) {
        super(0);
        this.interactor = interactor;
    }

    @Override
    public final Object invoke() {
        // Each invoke builds a new SpeechSynthesizerExecutor. melveNixService is read at call
        // time, not at construction.
        return new SpeechSynthesizerExecutor(interactor.melveNixService);
    }
}
