/*
 * MemberScope over a JavaClass whose methods, fields and components are filtered and indexed by
 * name once, in the constructor. Methods pass through typeAliasesFilter, a FilterLambda built on
 * this scope, and are grouped into a list per name; fields and components both pass through the
 * caller's nameFilter and are kept as a single entry per name. The single-name lookups and
 * getVariableNames read these maps, while getClassifierNames and getFunctionNames run the filters
 * over the class again on each call and build a new set each time.
 */
package scope;

import collections.CollectionsKt;
import collections.EmptyList;
import collections.IterablesKt;

import app.ticket.ComponentDependencies2;
import app.ticket.TicketScreens;

import filters.FilterLambda;

import functions.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javastructure.JavaClass;

import naming.Name;

import reflectstructure.ReflectedClass;
import reflectstructure.ReflectedComponent;
import reflectstructure.ReflectedField;
import reflectstructure.ReflectedMethod;

import sequences.FilteringSequence;
import sequences.FilteringSequenceIterator;
import sequences.SequencesKt;

public final class LazyClassScope implements MemberScope {

    public final JavaClass javaClass;

    public final Callback nameFilter;

    public final FilterLambda typeAliasesFilter;

    public final LinkedHashMap functionsByName;

    public final LinkedHashMap classifiersByName;

    public final LinkedHashMap typeAliasesByName;

    public LazyClassScope(JavaClass javaClass, Callback callback) {
        TicketScreens.checkNotNullParameter(javaClass, "jClass");
        this.javaClass = javaClass;
        this.nameFilter = callback;
        // The FilterLambda receives this scope while the constructor is still running, before
        // functionsByName and the other maps are assigned.
        this.typeAliasesFilter = new FilterLambda(this, 6);
        // Casts javaClass to ReflectedClass; a JavaClass that is not one fails here with
        // ClassCastException.
        FilteringSequence methods = SequencesKt.filter(CollectionsKt.asSequence((Iterable) ((ReflectedClass) javaClass).getMethods()), this.typeAliasesFilter);
        LinkedHashMap methodsByName = new LinkedHashMap();
        FilteringSequenceIterator methodIterator = new FilteringSequenceIterator(methods);
        while (methodIterator.hasNext()) {
            Object value = methodIterator.next();
            Name name = ((ReflectedMethod) value).getName();
            // Groups by name in first-seen order, so overloads share one list: methods a(), b(),
            // a(int) give {a=[a(), a(int)], b=[b()]}.
            Object list = methodsByName.get(name);
            if (list == null) {
                list = new ArrayList();
                methodsByName.put(name, list);
            }
            ((List) list).add(value);
        }
        this.functionsByName = methodsByName;
        FilteringSequence fields = SequencesKt.filter(CollectionsKt.asSequence((Iterable) ((ReflectedClass) this.javaClass).getFields()), this.nameFilter);
        LinkedHashMap fieldsByName = new LinkedHashMap();
        FilteringSequenceIterator fieldIterator = new FilteringSequenceIterator(fields);
        while (fieldIterator.hasNext()) {
            Object value2 = fieldIterator.next();
            // put overwrites, so when two fields share a name only the later one stays in the map.
            fieldsByName.put(((ReflectedField) value2).getName(), value2);
        }
        this.classifiersByName = fieldsByName;
        ArrayList components = ((ReflectedClass) this.javaClass).getComponents();
        Callback callback2 = this.nameFilter;
        ArrayList filteredComponents = new ArrayList();
        for (Object obj2 : components) {
            // Unboxing the callback result requires it to return a non-null Boolean.
            if ((Boolean) callback2.invoke(obj2)) {
                filteredComponents.add(obj2);
            }
        }
        // Sizes the map from the filtered count via mapCapacity, raising the result to at least 16
        // so small classes get the default table size.
        int capacity = ComponentDependencies2.mapCapacity(IterablesKt.collectionSizeOrDefault(filteredComponents, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (Object obj3 : filteredComponents) {
            // As with fields, a repeated component name keeps only the last component.
            linkedHashMap.put(((ReflectedComponent) obj3).getName(), obj3);
        }
        this.typeAliasesByName = linkedHashMap;
    }

    @Override
    public final Set getClassifierNames() {
        // Recomputed from the class instead of using the map's keys, giving a new mutable set in
        // the order getFields yields.
        FilteringSequence fields = SequencesKt.filter(CollectionsKt.asSequence((Iterable) ((ReflectedClass) this.javaClass).getFields()), this.nameFilter);
        LinkedHashSet names = new LinkedHashSet();
        FilteringSequenceIterator iterator = new FilteringSequenceIterator(fields);
        while (iterator.hasNext()) {
            names.add(((ReflectedField) iterator.next()).getName());
        }
        return names;
    }

    @Override
    public final Collection getContributedFunctions(Name name) {
        TicketScreens.checkNotNullParameter(name, "name");
        List list = (List) this.functionsByName.get(name);
        // A name with no methods gets the shared EmptyList instead of null, so callers can iterate
        // without a null check.
        return list != null ? (Collection) list : EmptyList.INSTANCE;
    }

    @Override
    public final ReflectedField getContributedClassifier(Name name) {
        TicketScreens.checkNotNullParameter(name, "name");
        // Null when no field of that name passed the filter.
        return (ReflectedField) this.classifiersByName.get(name);
    }

    @Override
    public final Set getFunctionNames() {
        FilteringSequence methods = SequencesKt.filter(CollectionsKt.asSequence((Iterable) ((ReflectedClass) this.javaClass).getMethods()), this.typeAliasesFilter);
        LinkedHashSet names = new LinkedHashSet();
        FilteringSequenceIterator iterator = new FilteringSequenceIterator(methods);
        while (iterator.hasNext()) {
            names.add(((ReflectedMethod) iterator.next()).getName());
        }
        return names;
    }

    @Override
    public final Set getVariableNames() {
        // Unlike the other two name getters, this returns the map's live key view rather than a
        // newly built set.
        return this.typeAliasesByName.keySet();
    }

    @Override
    public final ReflectedComponent getContributedVariables(Name name) {
        TicketScreens.checkNotNullParameter(name, "name");
        // Null when no component of that name passed the filter.
        return (ReflectedComponent) this.typeAliasesByName.get(name);
    }
}
