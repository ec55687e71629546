/*
 * Draws a list of BaseLayer objects in insertion order, through one shared Graphics buffer and the
 * camera's transform. Key presses go only to the active layer, which is the first layer added
 * unless it is set otherwise.
 */
package fenviren.preui.agents;

import java.util.ArrayList;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.rendering.BaseLayer;
import fenviren.preui.rendering.Camera;

public class UniversalDrawAgent implements ClickProcessor{
    
    ArrayList<BaseLayer> layers;
    Graphics buffer;
    public Camera camera;
    
    public BaseLayer activeLayer = null;
    
    public UniversalDrawAgent() {
    	layers = new ArrayList<BaseLayer>();
    	buffer = new Graphics();
    	// The camera is built from an 800 by 600 vector.
    	camera = new Camera(new Vector2f(800,600));
    }
    
	@Override
	public void process() {
		for (BaseLayer layer:layers){
			this.drawLayer(layer);
		}		
	}
	
	public void addLayer(BaseLayer layer){
		layers.add(layer);
		if (activeLayer==null){
			activeLayer=layer;
		}
	}
	
	private void drawLayer(BaseLayer layer){
		// applyTransform is called again for each layer on every process call.
		layer.fastDraw(buffer,camera.applyTransform());
	}
	
	public void processPressedKey(Input input, StateBasedGame game) {
		if (activeLayer!=null){
			activeLayer.processPressedKey(input, game);
		}
	}

}
