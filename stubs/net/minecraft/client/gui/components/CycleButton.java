// Stand-in for Minecraft's CycleButton (not the real game): a click moves to the next of its values.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final List<T> values;
    private final Function<T, Component> toText;
    private final Component caption;
    private final OnValueChange<T> onChange;
    private T value;

    private CycleButton(int x, int y, int w, int h, Component caption, Builder<T> b, OnValueChange<T> onChange) {
        super(x, y, w, h, caption);
        this.values = b.values;
        this.toText = b.toText;
        this.caption = caption;
        this.onChange = onChange;
        this.value = b.initial != null ? b.initial : values.get(0);
        updateMessage();
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> toText) {
        return new Builder<>(toText);
    }

    public static Builder<Boolean> m_168896_(Component on, Component off) {
        return new Builder<Boolean>(v -> v ? on : off).m_168961_(true, false);
    }

    // "caption: value", or just the value when the caption is empty
    private void updateMessage() {
        Component v = toText.apply(value);
        String c = caption.getString();
        // An empty caption gives the value alone here; the game's button does so only when built
        // to, and otherwise joins caption and value.
        message = c.isEmpty() ? v : Component.m_237113_(c + ": " + v.getString());
    }

    @Override
    protected void onClick() {
        // Always steps forward here; the game's button steps back while shift is held.
        value = values.get((values.indexOf(value) + 1) % values.size());
        updateMessage();
        onChange.onValueChange(this, value);
    }

    public T m_168883_() {
        return value;
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> toText;
        private final List<T> values = new ArrayList<>();
        private T initial;

        Builder(Function<T, Component> toText) {
            this.toText = toText;
        }

        @SafeVarargs
        public final Builder<T> m_168961_(T... values) {
            for (T v : values) this.values.add(v);
            return this;
        }

        public Builder<T> m_168948_(T initial) {
            this.initial = initial;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int w, int h, Component caption, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, w, h, caption, this, onChange);
        }
    }
}
