// Stand-in for Minecraft's EditBox (not the real game): a one-line text field with filter, limit and responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private Component hint;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int w, int h, Component message) {
        super(x, y, w, h, message);
    }

    // Takes s if the filter allows it, cut to the max length; tells the responder of a change
    private void take(String s) {
        if (!filter.test(s)) return;
        if (s.length() > maxLength) s = s.substring(0, maxLength);
        if (s.equals(value)) return;
        value = s;
        if (responder != null) responder.accept(s);
    }

    public void m_94199_(int n) {
        maxLength = n;
        take(value);
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public Component hint() {
        return hint;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94144_(String s) {
        take(s);
    }

    // Typing: each character in turn, a refused one is dropped
    public void typeText(String text) {
        text.codePoints().forEach(c -> take(value + Character.toString(c)));
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94202_(int color) {
        textColor = color;
    }

    // Cursor blink in the game; nothing here
    public void m_94120_() {
    }
}
