package app.graph.cache;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.z0_2;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.a1_2;
import kotlinx.coroutines.flow.r1_2;
import kotlinx.coroutines.flow.s_2;
import kotlinx.coroutines.flow.t1_2;
import kotlinx.coroutines.flow.w_2;

import scopes.Dispatchers2;

import flowscope.FlowWrapper;

public final class LostGpsSignalFlowFactory extends Lambda implements Function0 {
    public final MaxSpeedManager manager;

    // Builds the signal flow, times it out with the configured GPS timeout and reports a lost signal.
    @Override // functions.Function0
    public final Object invoke() {
        r1_2 signalFlow = t1_2.b(0, 0, 7);
        LostGpsSignalCoroutine signalCoroutine = new LostGpsSignalCoroutine(null);
        w_2 startedFlow = new w_2(signalFlow, signalCoroutine);
        MaxSpeedManager maxSpeedManager;
        // The timeout goes through GpsTimeoutMapper, so the value comes from the config at
        // evaluation time.
        GpsTimeoutMapper timeoutMapper = new GpsTimeoutMapper(maxSpeedManager = this.manager);
        s_2 timeoutFlow = new s_2(timeoutMapper, startedFlow, null);
        FlowWrapper flowWrapper = new FlowWrapper(timeoutFlow);
        LostGpsSignalAction lostSignalAction = new LostGpsSignalAction(maxSpeedManager, null);
        // The chain is started on Dispatchers2.Default with the manager passed in.
        // LostGpsSignalAction handles whatever passes the timeout stage.
        z0_2.l(z0_2.j(new a1_2(flowWrapper, lostSignalAction), Dispatchers2.Default), maxSpeedManager);
        // Callers receive the source flow, not the timed chain; the chain built above consumes it.
        return signalFlow;
    }

    public LostGpsSignalFlowFactory(MaxSpeedManager maxSpeedManager) {
        super(0);
        this.manager = maxSpeedManager;
    }
}
