package fenviren.preui.rendering;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.objects.general.TransientImage;

/**
 * Layer drawn into its own 1024x1024 offscreen image. Subclasses override renderTo to paint their
 * content.
 */
public class BaseLayer {

	Graphics buffer;
	TransientImage tBuff;
	
	Vector2f size = new Vector2f(1024, 1024);
	
	/**
	 * Ранг таблицы: 0 - линейное отображение
	 * уровень_таблицы - уровень "в глубину" экрана.
	 */
	public float translationFactor;

	public BaseLayer() throws SlickException {
		tBuff = new TransientImage((int)size.x, (int)size.y);
		buffer = tBuff.getGraphics();
		// 1.0 makes the layer move one-to-one with the view rectangle. ImageLayer scales its
		// source offset by this value.
		translationFactor = 1.0f;
	}
	

	/**
	 * Используем, как правило, для считывания
	 * из кадра буфера, т.е., это двигло =)
	 * @param target
	 */
	public void draw(Graphics target) {
		// Copies the offscreen graphics into tBuff, then draws tBuff at the target's origin.
		buffer.copyArea(tBuff, 0, 0);
		target.drawImage(tBuff, 0, 0);
	}

	/**
	 * Метод для переопределения!
	 * @param targetRect
	 */
	public void render(Rectangle targetRect) {
		// Clears the offscreen buffer before each repaint, so nothing from the previous frame
		// stays.
		buffer.clear();
		renderTo(buffer, targetRect);
	}
	
	/**
	 * Быстрый вызов для синхронного вызова отрисовки
	 * на заданный холст.
	 * @param target
	 * @param targetRect
	 */
	public void fastDraw(Graphics target, Rectangle targetRect)	{
		// Paints straight onto the target, bypassing the offscreen buffer and its clearing.
		renderTo(target, targetRect);
	}
	
	/**
	 * Метод для переопределения!
	 * Отрисовывает содержимое слоя
	 * на заданный холст.
	 * @param buffer
	 * @param rect
	 */
	public void renderTo(Graphics buffer, Rectangle rect) {
		
	}
	
	/**
	 * Обработчик алиастного события нажатия на кнопку.
	 * @param input
	 * @param game
	 */
	public void processPressedKey(Input input, StateBasedGame game) {}
}
