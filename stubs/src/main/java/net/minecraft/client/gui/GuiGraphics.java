// Stand-in for the host: draws a screen into an image and keeps the texts drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    private static Color color(int argb) {
        return new Color((argb >>> 24) == 0 ? argb | 0xFF000000 : argb, true);
    }

    /**
     * Zero alpha draws opaque here, unlike Minecraft's fill, where it is invisible.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(color(argb));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int from, int to) {
        g.setPaint(new GradientPaint(0, y1, color(from), 0, y2, color(to)));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * Shadow is ignored; Minecraft draws an offset dark copy when true.
     */
    public int drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        texts.add(text);
        g.setFont(font.awt);
        g.setColor(color(argb));
        g.drawString(text, x, y + 8);
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int argb) {
        String string = text.getString();
        drawString(font, string, x - font.width(string) / 2, y, argb, true);
    }
}
