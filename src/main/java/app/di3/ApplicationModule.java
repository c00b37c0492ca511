/*
 * Koin module body that exposes the application context as a singleton definition. It builds one
 * definition under the root qualifier whose provider returns the stored context and indexes it by
 * its primary type. It then appends Context and Application to the definition's secondary types
 * and indexes the definition under each, so a request for either type resolves to the same
 * instance.
 */
package app.di3;

import kotlin.collections.CollectionsKt;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;

import ai.zalo.kiki.auto.App;

import kotlin.jvm.functions.Function1;

import android.app.Application;
import android.content.Context;

import app.di.DefinitionFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import collections.CollectionUtils;

import kotlin.Unit;

import org.koin.core.definition.BeanDefinition;

import di.scope.InstanceFactory;

import org.koin.core.module.Module;

import org.koin.core.qualifier.Qualifier;

import kotlin.reflect.KClass;

import registry.RootQualifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class ApplicationModule extends Lambda implements Function1 {
    public final Context context;

    @Override
    public final Object invoke(Object o1) {
        ModuleBuilder module = (ModuleBuilder) o1;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ApplicationProvider provider = new ApplicationProvider(this.context);
        Qualifier qualifier = RootQualifier.instance;
        FactoryInstanceFactory factory = new FactoryInstanceFactory<>(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Application.class), null, provider, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(factory);
        // Definitions go into the eager set only when the module was created with its start-up
        // flag on.
        if (module.createdAtStart) {
            ((HashSet) module.allDefinitions).add(factory);
        }
        KClass[] types = new KClass[2];
        types[0] = Reflection.getOrCreateKotlinClass(Context.class);
        types[1] = Reflection.getOrCreateKotlinClass(Application.class);
        BeanDefinition definition = factory.definition;
        Collection secondaryTypes = definition.secondaryTypes;
        Intrinsics.checkNotNullParameter(secondaryTypes, "<this>");
        // The capacity is the old secondary types plus the two new ones, so the copy never
        // resizes.
        ArrayList list = new ArrayList(secondaryTypes.size() + types.length);
        list.addAll(secondaryTypes);
        CollectionUtils.addAll(list, types);
        definition.secondaryTypes = list;
        // Each extra type gets its own index key, built from that type plus the definition's scope
        // qualifier and holder field, and every key points at the same factory.
        for (KClass type : types) {
            BeanDefinition def = factory.definition;
            module.indexDefinition(BeanDefinitionKt.indexKey(type, def.scopeQualifier, def.lazyHolder), factory, true);
        }
        return Unit.INSTANCE;
    }

    public ApplicationModule(App app) {
        super(1);
        this.context = app;
    }
}
