/*
 * Lays out the page body inside the scaffold padding and shows either the open detail or the
 * current tab. currentDetail is read on each invoke. A non-null id takes priority and is drawn
 * through DetailContentLambda; otherwise the current StoreTab is drawn through TabContentLambda
 * together with tabVisits. Both go through the remembered holder under a string key.
 */
package app.catalog;

import app.store.StoreTab;
import app.tabs.TabContentLambda;

import h2.s0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import u0.e0_2;
import u0.h1_2;
import u0.u0_2;

import w.c1_2;
import w.n1_2;

// 当前详情或当前 tab 的页面内容。
public final class PageContent implements Function3 {
    public final h1.c_2 remembered;
    public final u0_2 currentDetail;
    public final StoreGraph graph;
    public final PageActions actions;
    public final u0_2 currentTab;
    public final u0_2 tabVisits;

    public PageContent(h1.d_2 remembered, u0_2 currentDetail, StoreGraph graph, PageActions actions, u0_2 currentTab, u0_2 tabVisits) {
        this.remembered = remembered;
        this.currentDetail = currentDetail;
        this.graph = graph;
        this.actions = actions;
        this.currentTab = currentTab;
        this.tabVisits = tabVisits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        c1_2 paddingValues = (c1_2) obj;
        e0_2 composer = (e0_2) obj2;
        int changedFlags = (Integer) obj3;
        Intrinsics.checkNotNullParameter(paddingValues, "padding");
        // When both bits of mask 6 are clear, the padding's status is added: 4 if f returns true
        // for it, 2 otherwise.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.f(paddingValues) ? 4 : 2;
        }
        // Mask 0x13 keeps bits 0, 1 and 4, and the test is false only for exactly 18. For example,
        // flags 0x12 give 18 and so false, while 0x14 give 16 and so true.
        if (composer.O(changedFlags & 1, (changedFlags & 0x13) != 18)) {
            k1.o_2 modifier = w.b_2.q(n1_2.b, paddingValues);
            s0_2 measurePolicy = w.m_2.d(k1.b_2.d, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            h1_2 localMap = composer.l();
            k1.o_2 materialized = k1.a_2.c(modifier, composer);
            j2.g_2.a.getClass();
            j2.e_2 nodeFactory = j2.f_2.b;
            composer.Z();
            // Either path is followed by the same measure policy, local map, key hash and modifier
            // being passed to u0.p_2.z with their j2.f_2 entries.
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            u0.p_2.z(measurePolicy, composer, j2.f_2.f);
            u0.p_2.z(localMap, composer, j2.f_2.e);
            u0.p_2.z(compositeKeyHash, composer, j2.f_2.g);
            u0.p_2.v(composer, j2.f_2.h);
            u0.p_2.z(materialized, composer, j2.f_2.d);
            String detail = (String) this.currentDetail.getValue();
            h1.c_2 holder = this.remembered;
            StoreGraph storeGraph = this.graph;
            PageActions pageActions = this.actions;
            if (detail != null) {
                composer.W(1703723565);
                // The key is "detail:" plus the id, so a different id gives a different key. The
                // prefixes keep detail keys apart from tab keys.
                holder.b("detail:".concat(detail), e1.m_2.d(-2031697194, new DetailContentLambda(storeGraph, detail, pageActions), composer), composer, 48);
                composer.p(false);
            } else {
                composer.W(1703900575);
                u0_2 tab = this.currentTab;
                // The key uses the StoreTab enum name, so each tab value maps to exactly one key.
                holder.b("tab:" + ((StoreTab) tab.getValue()).name(), e1.m_2.d(1236804397, new TabContentLambda(storeGraph, pageActions, tab, this.tabVisits), composer), composer,
                        48);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }
}
