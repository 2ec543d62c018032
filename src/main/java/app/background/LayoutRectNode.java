/*
 * Ties a layout node to a RectOwner: when z0 runs the node becomes the owner's attachedNode and
 * registers a rect request only if the owner has a job, and A0 undoes this. The SwitchLambda case
 * 0 callback clears both the request and the job.
 */
package app.background;

public final class LayoutRectNode extends k1.n_2 {
    public final RectOwner owner;
    public s2.d_2 rectRequest;

    public LayoutRectNode(RectOwner rectOwner) {
        this.owner = rectOwner;
    }

    @Override
    public final void z0() {
        RectOwner rectOwner = this.owner;
        rectOwner.attachedNode = this;
        if (rectOwner.job != null) {
            registerRect();
        }
    }

    @Override
    public final void A0() {
        RectOwner rectOwner = this.owner;
        if (rectOwner.attachedNode == this) {
            rectOwner.attachedNode = null;
        }
        s2.d_2 rectRequest = this.rectRequest;
        if (rectRequest != null) {
            rectRequest.b();
        }
        this.rectRequest = null;
    }

    public final void registerRect() {
        SwitchLambda switchLambda = new SwitchLambda(0, this, this.owner);
        j2.f0_2 layoutNode = j2.k_2.x(this);
        int nodeId = layoutNode.e;
        s2.b_2 rectManager = ((k2.u_2) j2.i0_2.a(layoutNode)).getRectManager();
        s2.e_2 rectStore = rectManager.c;
        l.w_2 rectIndex = rectStore.a;
        s2.d_2 rectRequest = new s2.d_2(rectStore, nodeId, this, switchLambda);
        Object registered = rectIndex.b(nodeId);
        // The first request for a node id is stored directly; later requests are appended to that
        // chain.
        if (registered == null) {
            rectIndex.h(nodeId, rectRequest);
            registered = rectRequest;
        }
        s2.d_2 tail = (s2.d_2) registered;
        if (tail != rectRequest) {
            // Append the new request to the end of the chain for this node.
            while (true) {
                s2.d_2 next = tail.d;
                if (next == null) {
                    break;
                }
                tail = next;
            }
            tail.d = rectRequest;
        }
        if (j2.k_2.x(d).j) {
            rectManager.b.h(nodeId, true);
        }
        // The manager is flagged and `h()` is called after every registration, and the node keeps
        // its request so A0 can release it.
        rectManager.e = true;
        rectManager.h();
        this.rectRequest = rectRequest;
    }
}
