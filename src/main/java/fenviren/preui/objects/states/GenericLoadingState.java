/*
 * Loads the game on the first frame. Until then, render adds a Loading text over the active
 * markers, and the first update marks the state loaded and runs loadingRoutine. That routine loads
 * fonts and modules, picks the current module, and loads images and the text setup. It then fills
 * Detonator with the coordinate, movement and unit calculators and the stored state IDs. It ends
 * with loadModuleData, which loads each of the module's data tables in a fixed order.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Effects;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Items;
import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Looks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Nation;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Stats;
import fenviren.bindedobjects.Tech;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.ComplexMovementCalculator;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;

/**
 * State 2: loads the module named by Detonator.currentModuleID on its first update.
 */
public class GenericLoadingState extends SlickStateTemplate
{
    public boolean loaded = false;

    public GenericLoadingState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
        drawAllActive();
        if (!loaded)
            systemFont.drawString(gc.getWidth() / 2 - 40, gc.getHeight() / 2, "Loading...");
    }

    @Override
    public void update(GameContainer gc, StateBasedGame game, int delta) throws SlickException
    {
        super.update(gc, game, delta);
        if (!loaded)
        {
            // Set before the routine runs, so later updates never start loading again.
            loaded = true;
            loadingRoutine(game);
        }
    }

    /**
     * The whole game loading; the editor overrides it with nothing and loads on its own.
     */
    public void loadingRoutine(StateBasedGame game)
    {
        Detonator d = Detonator.INSTANCE;
        ButtonEffect.sbg = game;
        Fonts.loadGlobalFonts();
        // The constructor copied Fonts.defaultFont before loadGlobalFonts ran here, so all three
        // fonts are copied again.
        buttonFont = Fonts.defaultFont;
        infoFont = Fonts.defaultFont;
        textFont = Fonts.defaultFont;
        Module.loadModules();
        // The module binding turns the ID string into a code. The loop keeps the last module whose
        // ID equals that code. With no match, currentModule keeps its earlier value, which the
        // next line then reads.
        int code = Binding.safeReadBinding(Binding.moduleBinding, d.currentModuleID);
        for (Module m : Module.modules)
            if (m.ID == code)
                d.currentModule = m;
        // Set before any image or data of the module is loaded below.
        d.gameDataDir = d.currentModule.dirName;
        Images.loadUIImages();
        Images.loadImages();
        Tex.runInit();
        // defaults the games use without creating them
        setDefaultButtonImages(Images.Button1_Blue, Images.HoveredButton1_Blue);
        d.screenCoordsCalculator = new ScreenCoordsCalculator();
        d.tileMovementCalculator = new ComplexMovementCalculator();
        d.unitMovementProcessor = new UnitControl();
        // The game's menu and map state IDs are copied onto Detonator.
        d.StoredMainMenuStateID = d.currentGame.MainMenuStateID;
        d.StoredTiledMapStateID = d.currentGame.TiledMapStateID;
        // Runs last, after the images and Tex.runInit are ready.
        loadModuleData();
    }

    /**
     * Data tables of the current module, then its maps and .tex files.
     */
    public void loadModuleData()
    {
        // The tables load one after another, with maps and texts last.
        Skill.loadSkills();
        Perk.loadPerks();
        Stats.loadStats();
        Looks.loadLooks();
        Nation.loadNations();
        PersonalName.loadNames();
        Job.loadJobs();
        Tech.loadTech();
        MusicTrack.loadMusic();
        Sounds.loadSounds();
        Animations.loadAnimations();
        Action.loadAllActions();
        Effects.loadEffects();
        Terrain.loadTerrain();
        Landmarks.loadAllLandmarks();
        Creatures.loadCreatures();
        Items.loadItems();
        Maps.loadAllMaps();
        Tex.loadTexts();
    }
}
