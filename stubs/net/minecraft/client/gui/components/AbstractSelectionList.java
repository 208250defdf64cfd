// Stand-in for Minecraft's AbstractSelectionList (not the real game): a scrolling column of rows.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> implements GuiEventListener, Renderable {
    protected final Minecraft f_93386_;
    protected int f_93388_;
    private final int itemHeight;
    private final int y0, y1;
    private int x0, x1;
    private double scroll;
    private final List<E> entries = new ArrayList<>();
    private E selected;

    /**
     * The height argument is dropped in this stub, while the game's list stores it.
     */
    public AbstractSelectionList(Minecraft mc, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93386_ = mc;
        this.f_93388_ = width;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
        this.x1 = width;
    }

    protected int m_7085_(E e) {
        entries.add(e);
        return entries.size() - 1;
    }

    protected void m_93516_() {
        entries.clear();
        selected = null;
    }

    public E m_93511_() {
        return selected;
    }

    public void m_6987_(E e) {
        selected = e;
    }

    public void m_93507_(int x) {
        x0 = x;
        x1 = x + f_93388_;
    }

    // Background and top/bottom shading: nothing is drawn here anyway
    public void m_93488_(boolean b) {
    }

    public void m_93496_(boolean b) {
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5773_() {
        return entries.size();
    }

    public void m_93410_(double amount) {
        scroll = Math.max(0, Math.min(amount, m_93518_()));
    }

    public int m_93518_() {
        return Math.max(0, entries.size() * itemHeight - (y1 - y0 - 4));
    }

    public List<E> m_6702_() {
        return entries;
    }

    private int rowLeft() {
        return x0 + f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    private int rowTop(int i) {
        return y0 + 4 - (int) scroll + i * itemHeight;
    }

    private E entryAt(double mx, double my) {
        int half = m_5759_() / 2, mid = x0 + f_93388_ / 2;
        int pos = (int) Math.floor(my - y0 + scroll) - 4;
        int i = pos / itemHeight;
        return mx >= mid - half && mx <= mid + half && pos >= 0 && i < entries.size() ? entries.get(i) : null;
    }

    // For the terminal: scrolls row i into view and gives a point on it {x, y}
    public int[] rowPoint(int i) {
        int top = 4 + i * itemHeight, view = y1 - y0;
        if (top - scroll < 4) m_93410_(top - 4);
        else if (top + itemHeight - scroll > view) m_93410_(top + itemHeight - view);
        return new int[] {rowLeft() + 2, rowTop(i) + (itemHeight - 4) / 2};
    }

    @Override
    public boolean m_5953_(double mx, double my) {
        return my >= y0 && my <= y1 && mx >= x0 && mx <= x1;
    }

    // The click goes to the entry whose row is under the mouse
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Only forwards the click to the row under the mouse here; the game's list also makes that
        // row the focused child and handles dragging its scroll bar.
        if (!m_5953_(mx, my)) return false;
        E e = entryAt(mx, my);
        return e != null && e.m_6375_(mx, my, button);
    }

    // Renders the visible rows; their text is not recorded
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Only the rows are rendered here; the game's list also draws its background, shading and
        // scroll bar.
        m_93410_(scroll);
        E hovered = m_5953_(mx, my) ? entryAt(mx, my) : null;
        boolean rec = g.recording;
        g.recording = false;
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight >= y0 && top <= y1) {
                E e = entries.get(i);
                e.m_6311_(g, i, top, rowLeft(), m_5759_(), itemHeight - 4, mx, my, e == hovered, pt);
            }
        }
        g.recording = rec;
    }

    public abstract static class Entry<E> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float partialTick);
    }
}
