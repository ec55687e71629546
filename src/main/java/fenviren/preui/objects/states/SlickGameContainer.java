/*
 * Desktop game container whose teardown also shuts down the LWJGL OpenAL audio context.
 */
package fenviren.preui.objects.states;

import org.lwjgl.openal.AL;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Game;
import org.newdawn.slick.SlickException;

public class SlickGameContainer extends AppGameContainer
{
    public SlickGameContainer(final Game game,final int width,final int height,final boolean fullscreen) throws SlickException
    {
        super(game,width,height,fullscreen);
    }
    
    public SlickGameContainer(final Game game) throws SlickException
    {
        super(game);
    }
    
    @Override
    public void destroy()
    {
        // Audio is released first, then AppGameContainer's own teardown runs.
        AL.destroy();
        super.destroy();
    }
}
