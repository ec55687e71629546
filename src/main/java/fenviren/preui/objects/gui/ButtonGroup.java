package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.PointSet;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.states.SlickElementsStateLayer;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;

/**
 * Group of TextMarkers laid out one under another, used for menus.
 * TextMarkers of the group may carry state transitions, payloads and toggled groups.
 * 
 * @ingroup both
 * @ingroup basic3
 *
 */
public class ButtonGroup extends Menu{
	
	
	public String title = "";
	public String groupOfElements= "-";
	
	public SlickElementsStateLayer currentState;
	
//====================================== CONSTRUCTORS ========================================================================
	
	public final void setDefaultValues(SlickElementsStateLayer setState){
		
		isDrawn = true;
		
		highlightedColour = Color.gray;
		
		currentState = setState;
		
		if (Images.LastUsedButtonImage!=null) buttonImage = Images.LastUsedButtonImage;
		if (Images.LastUsedHoveredButtonImage!=null) hoveredButtonImage = Images.LastUsedHoveredButtonImage;
	}
	
	public TextMarker returnLastButton(){
		return elements.get(elements.size()-1);
	}
	/**
	 * Creates a ButtonGroup which starts at the same position as the fromMarker is.
	 */
	public ButtonGroup(TextMarker fromMarker, SlickElementsStateLayer setState){
		super(null, fromMarker.screenCoords.getIntX(), fromMarker.screenCoords.getIntY(), fromMarker.fontReference.font);
		
		setDefaultValues(setState);
		
		isDrawn = true;
	}
	
	
	/**
	 * creates an empty ButtonGroup onto the screen at a point specified by setX and setY.
	 */
	public ButtonGroup(int setX, int setY, TransientImage useImage, Font setFont, SlickElementsStateLayer setState){
		super(null, setX, setY, setFont);
		
		setDefaultValues(setState);
		
		this.setImage(useImage);
		
		isDrawn = true;
	}
	
	public ButtonGroup(int setX, int setY, Font setFont, SlickStateTemplate setState){
		super(null, setX, setY, setFont);
		
		setDefaultValues(setState);
		
		this.setImage(null);
	}

//==================================== CONSTRUCTORS END ======================================================================================
	
	@Override
	public void restartFilling(){
		
		for (TextMarker m: elements){
			m.acts.clear();
			m.reqs.clear();
			
			m.payload.clear();
			
			m.wasReloaded = true;
			
			m.textCapsule.colour = colour;
			m.textCapsule.highlightedColour = highlightedColour;
		}
		
		
		lastButtonGroup = this;
		Menu.LastMenu = this;
		
		setOptionsCount=0;
	}
	
	public void maximizeButtonHoverPriority(SlickStateTemplate inState){
		for (TextMarker m: elements){
			m.minimizeCompositionPriority(inState.hoverStorage);
		}
	}


	@Override
	public void complete(){
		// Markers left over from a longer earlier filling, from index setOptionsCount onwards, are
		// hidden and taken off screen but stay in elements for the next refill. Call this after
		// the last addOption.
		while(setOptionsCount<elements.size()){
			elements.get(setOptionsCount).isDrawn = false;
			elements.get(setOptionsCount).isOnScreen = false;
			setOptionsCount++;
		}
	}
	
	/**
	 * fill a group with TextMarkers automatically using strings from an array of strings.
	 *
	 * @param fromArray given array with strings.
	 */
	public void fillFromArray(String [] fromArray){
		
		for (int counter=0; counter<fromArray.length; counter++){
			addOption(fromArray[counter], counter);	
		}
	}
	
	public void fillFromNamedArray(ArrayList fromArray){
		for (int counter=0; counter<fromArray.size(); counter++){
			Node x = (Node) fromArray.get(counter);
			
			addOption(x.name(), counter);
		}
	}
	
	public void bindPlusMinusToArrayList(PointSet<SmallPoints>fromArray){
		int x=0;
		
		for (Iterator<SmallPoints> i = fromArray.iterator(); i.hasNext();) {
			SmallPoints nowPoints = i.next();
		
		returnPlusMinus(x).value = nowPoints;		
		returnPlusMinus(x).updateText();
		
			x++;
        }  
	}
	
	/**
	 * Fills ButtonGroup from ArrayList and gives to each of the created TextMarker a PlusMinus buttons at the end of the TextMarker.
	 * 
	 */
	public void fillPlusMinusFromArrayList(ArrayList fromArray, SmallPoints usePool, int maxValue){
		for (Iterator<Node> i = fromArray.iterator(); i.hasNext();) {
			Node nowNode = i.next();
		
			addPlusMinusOption(nowNode.name(), nowNode, usePool, maxValue);
        }  
	}
	
	public void deselectButton(){
		selectButton(null);
	}
	
	/**
	 * Sets focus on button intender. If you pass null as intender then all buttons of the ButtonGroup will be unfocused.
	 * 
	 * @param selectedButton object intended to have focus.
	 */
	public void selectButton(TextMarker selectedButton){
			 if (elements.size()>0){
				 	for (Iterator<TextMarker> i = elements.iterator(); i.hasNext();) {
				 		TextMarker nowText = i.next();
				 		
				 		if (nowText.isFocused) nowText.isFocused = false;
				 	}  
			 }
		
		if (selectedButton!=null) selectedButton.isFocused = true;
		
	}
	
	/**
	 * fill a group with TextMarker automatically using strings from an ArrayList.
	 */
	public void fillFromArrayList(ArrayList fromArray){
		for (Iterator<Node> i = fromArray.iterator(); i.hasNext();) {
			Node nowNode = i.next();
		
			addNodeOption(nowNode.name(), nowNode);
        }  
	}
	/**
	 * Makes each button toggle the ButtonGroup at the same index of the array. 
	 * @see assignToggle(int elementCount, ButtonGroup assignButtonGroups);
	 * 
	 */
	public void assignGroupToggle(ButtonGroup[] assignButtonGroups){
		
		for(int counter=0; counter<assignButtonGroups.length; counter++){
			elements.get(counter).togglesGroup = assignButtonGroups[counter];
		}
	}
	
	/**
	 * assigns ButtonGroup to toggle in specified index.
	 */
	public void assignToggle(int elementCount, ButtonGroup assignButtonGroups){
		elements.get(elementCount).togglesGroup = assignButtonGroups;
	}
	
	public PlusMinus returnPlusMinus(int withIndex){
		return (PlusMinus) elements.get(withIndex);
	}
	
	// ================================ GENERAL BUTTON ADDERS =============================
	/**
	 * adds under previous TextMarker.
	 */
	public TextMarker addNodeButton(String setText, Node setNode, int setID, ButtonGroup setToggleGroup) {
		
		if (elements.isEmpty()){		
			lastLine = addNodeButton(screenCoords.getIntX(), screenCoords.getIntY(), setText, setNode, setID, setToggleGroup);
		} else{
			// Takes the last filled marker, not the last element, so a refill places each option
			// under the one set just before it. Needs setOptionsCount of at least 1 whenever
			// elements is not empty.
			TextMarker.lastTextMarker = elements.get(setOptionsCount-1);
			lastLine = addNodeButton(TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.calculateNextYPosition(buttonYOffset), setText, setNode, setID, setToggleGroup);
		}
		
		return lastLine;
	}
	
	
	/**
	 * adds image option with the given related Node.
	 */
	public void addNodeOption(TransientImage setImage, Node setNode) {
		addOption(setImage).relatedNode = setNode;
	}
	
	
	public TextMarker addOption(TransientImage setImage) {
		return addOption(setImage, setImage);
	}
	
	
	public TextMarker addOption(TransientImage setImage, TransientImage hoverImage) {
		
		TransientImage oldButton = buttonImage;
		TransientImage oldHButton = hoveredButtonImage;
		
		buttonImage = setImage;
		hoveredButtonImage = hoverImage;
		
		addOption("");
		
		buttonImage = oldButton;
		hoveredButtonImage = oldHButton;
		
		return lastLine;	
	}
	
	
	
	/**
	 * 
	 * adds a button with the given text at a position specified by setX and setY.
	 */
	public TextMarker addNodeButton(int setX, int setY, String setText, Node setNode, int setID, ButtonGroup setToggleGroup){
		
		if (buttonImage==null){
		}
			
		if (buttonFont==null) Log.error("No font set!!!");
		if (currentState==null) Log.error("No state set!!!");
		
		// Only the first button gets the X start offset; later buttons take X from the previous
		// marker, which already carries it. Both get the Y offset.
		if (elements.isEmpty())
			currentState.addTextMarker(buttonFont, buttonImage, hoveredButtonImage, setText, setX + ButtonStartXOffset, setY + ButtonStartYOffset, -1);
		else
			currentState.addTextMarker(buttonFont, buttonImage, hoveredButtonImage, setText, setX, setY+ButtonStartYOffset, -1);
			// Runs for both branches. currentState.addTextMarker is expected to leave the new
			// marker in TextMarker.lastTextMarker, and addressInGroup is its index in elements.
			TextMarker.lastTextMarker.addressInGroup = elements.size();
			
			elements.add(TextMarker.lastTextMarker);
			
		
			
			
		TextMarker.lastTextMarker.textCapsule.colour = colour;
		TextMarker.lastTextMarker.textCapsule.highlightedColour = highlightedColour;
	
		TextMarker.lastTextMarker.textCapsule.textHAlign = textHAlign;	
	//		sets the same vertical alignment of text in TextMarker
		TextMarker.lastTextMarker.textCapsule.textVAlign = textVAlign;
	
		TextMarker.lastTextMarker.inGroup = this;
			

		
		TextMarker.lastTextMarker.isFocused = false;
			
	//	sets all parameters
		
			
			setNodeButton(TextMarker.lastTextMarker, setText, setNode, setID, setToggleGroup);
		
		
	//	keeps x offset for text
		TextMarker.lastTextMarker.textCapsule.x += TextStartXOffset;
		
	//	keeps y offset for text
		TextMarker.lastTextMarker.textCapsule.y += TextStartYOffset;
	//	keeps last position for button to do downwards positioning
		
		
		
		
		lastY = setY;
		// Must run after the text offsets and setNodeButton, so the marker is placed in the draw
		// storage with its final layout.
		TextMarker.lastTextMarker.relocate(currentState.drawStorage, inList);
			
		return TextMarker.lastTextMarker;
		
	}
	
	/**
	 * Overload of addNodeButton.
	 */
	public void addNodeButton(int setX, int setY, String setText, Node setNode){
		addNodeButton(setX, setY, setText, setNode, -1, null);
	}
	
	/**
	 * Overload of addNodeButton.
	 */
	private TextMarker addButton(int setX, int setY, String setText, ButtonGroup setToggleGroup, int setID) {
		return addNodeButton(setX, setY, setText, null, setID, setToggleGroup);
	}
	
	/**
	 * Overload of addNodeButton.
	 */
	private TextMarker addButton(int setX, int setY, String setText, int setID) {
		return addButton(setX, setY, setText, null, setID);
	}
	
	/**
	 * Overload of addNodeButton.
	 */
	private TextMarker addButton(String setText, int setID) {
		return addButton(TextMarker.calculateNextXPosition(), TextMarker.calculateNextYPosition(buttonYOffset), setText, setID);
	}
	
	/**
	 * Overload of addNodeButton.
	 */
	private TextMarker addButton(String setText, ButtonGroup setToggleGroup) {
		return addButton(TextMarker.calculateNextXPosition(), TextMarker.calculateNextYPosition(buttonYOffset), setText, setToggleGroup, -1);
	}

	//	=================================================================================================

	
	
	
	// ================================ PLUS - MINUS ADDERS ===============================
	
	/**
	 * 
	 * adds plus and minus button at a position specified by setX and setY.
	 */
	public void addPlusMinusButton(int setX, int setY, String setText, Node setNode, int setID, SmallPoints usePool, int maxValue) {
		
		currentState.addPlusMinusMarker(buttonFont, null, setText, setX, setY, setID, usePool, maxValue);
		
		elements.add(TextMarker.lastTextMarker);
		
		TextMarker.lastTextMarker.inGroup = this;
		TextMarker.lastTextMarker.relatedNode = setNode;	
		TextMarker.lastTextMarker.ID = setID;
	}
	
	public void addPlusMinusButton(String setText, Node setNode, int setID, SmallPoints usePool, int maxValue){
		if (!elements.isEmpty())
			addPlusMinusButton(TextMarker.lastTextMarker.screenCoords.getIntX(), TextMarker.calculateNextYPosition(buttonYOffset), setText, setNode, setID, usePool, maxValue);
		else
			addPlusMinusButton(screenCoords.getIntX(), screenCoords.getIntY(),setText, setNode, setID, usePool, maxValue);
	}
	
	//	=================================================================================================	
	
	
	
	
	
	
	
	//	=== General for all ButtonGroups =====================================
	

	/**	
	 * Sets current TextMarker to a specified text.
	 * @param theButton TextMarker to be set.
	 * @param setText text for the TextMarker
	 * @param setNode Node to be set as argument to the TextMarker
	 * @param setID ID of the TextMarker for Java compiler to differ two identical overloads. Must be unique in ArrayList of TextMarkers.
	 * @param setToggleGroup ButtonGroup to be set as a callback for Button 
	 */
		
	public void setNodeButton(TextMarker theButton, String setText, Node setNode, int setID, ButtonGroup setToggleGroup) {
		
	//	uses it's position
		if (theButton.addressInGroup>0) theButton.screenCoords.y = elements.get(theButton.addressInGroup-1).screenCoords.getIntY() + elements.get(theButton.addressInGroup-1).imageHeight + buttonYOffset;
		
	//	sets text
			theButton.recountImageWidth();
			theButton.setText (setText);
	
		
		theButton.relatedNode = setNode;
		theButton.ID = setID;
		theButton.isFocused = false;
		
	//	now we have to recount	height
		if (theButton.getImage()==null&&theButton.textCapsule.textLines.length>1) {
			theButton.calculateTotalHeight();
			theButton.imageHeight = theButton.totalTextSize;
		} else{
			theButton.recountImageHeight();
		}
		
		theButton.isOnScreen = true;
		theButton.isDrawn = isDrawn;
		theButton.textCapsule.colour = colour;
		
		theButton.togglesGroup = setToggleGroup;
	}
	/**
	 * Assignes the active TextMarker.
	 * @particip toggle
	 */
	public void setNodeButton(TextMarker theButton, String setText, Node setNode){		
		setNodeButton(theButton, setText, setNode, -1, null);
	}
	/**
	 * Assignes the active TextMarker.
	 * @param setID ID of the TextMarker for Java compiler to differ two identical overloads. Must be unique in ArrayList of TextMarkers.
	 * @particip toggle
	 */
	public void setButton(TextMarker theButton, String setText, int setID){
		setNodeButton(theButton, setText, null, setID, null);
	}
	/**
	 * Assignes the active TextMarker.
	 * @particip toggle
	 */
	public void setButton(TextMarker theButton, String setText, ButtonGroup setToggleGroup){
		// Passes null as the toggle and assigns it afterwards, so the result is the same as
		// passing setToggleGroup directly.
		setNodeButton(theButton, setText, null, -1, null);
		theButton.togglesGroup = setToggleGroup;
	}
	
	
	public void addPlusMinusOption(String setText, Node setNode, SmallPoints usePool, int maxValue)
	{	
		// Like addNodeOption, a refill reuses the marker at setOptionsCount before adding new ones.
		if (setOptionsCount>=elements.size())
			addPlusMinusButton(setText, setNode, -1, usePool, maxValue);	
		else
		{
			PlusMinus reused = returnPlusMinus(setOptionsCount);
			reused.storedText = setText;
			reused.relatedNode = setNode;
			reused.pointPool = usePool;
			reused.value = new SmallPoints(0, maxValue);
			reused.isDrawn = isDrawn;
			reused.isOnScreen = true;
			reused.updateText();
		}
		setOptionsCount++;
	}
	
	/**
	 * Overload of addNodeOption.
	 */
	public TextMarker addNodeOption(String setText, Node setNode)
	{
		return addNodeOption(setText, setNode, -1, null);
	}
	
	/**
	 * @param setText text to be set to the option to be active.
	 * @param setNode Node to be set as payload to the TextMarker to be active.
	 * @param setID ID of the TextMarker to be active for Java compiler to differ two identical overloads. Must be unique in ArrayList of TextMarkers.
	 * @param setToggleGroup ButtonGroup to be set as option toggle if the option/TextMarker is pressed.
	 * @return adds the next inactive TextMarker with given parameters
	 */
	public TextMarker addNodeOption(String setText, Node setNode, int setID, ButtonGroup setToggleGroup) {
				
		// Once every existing marker is in use a new one is created; otherwise the marker at
		// setOptionsCount is reused with the new text and settings.
		if (setOptionsCount>=elements.size()) 
		{
			lastLine = addNodeButton(setText, setNode, setID, setToggleGroup);
			
			setOptionsCount++;
		} 	
		else
		{
			setNodeButton(elements.get(setOptionsCount), setText, setNode, setID, setToggleGroup);
			lastLine = elements.get(setOptionsCount);
			setOptionsCount++;
		}
		
		return lastLine;
	}
	
	
//	=========================================================================
	
	
	/**
	 * adds option with position and automatically filled ID.
	 */
	public void addNodeOption(int setX, int setY, String setText, Node setNode)
	{
		addNodeOption(setX, setY, setText, setNode, -1, null);
	}
	
	/**
	 * adds TextMarker at given position with given text on the position specified by setX and setY.
	 * lastLine updates to that marker.
	 * 
	 * @param setText text to be set to marker added as button
	 */
	public TextMarker addNodeOption(int setX, int setY, String setText, Node setNode, int setID,	ButtonGroup setToggleGroup) 
	{
		if (setOptionsCount>=elements.size())
		{
			lastLine = addNodeButton(setX, setY, setText, setNode, setID, setToggleGroup);
			setOptionsCount++;
		} 	
		else
		{
			
			
			setNodeButton(elements.get(setOptionsCount), setText, setNode, setID, setToggleGroup);
			
		
			
			lastLine = elements.get(setOptionsCount);
			setOptionsCount++;
		}
			
		return lastLine;
	}
	
	/**
	 * adds TextMarker at given position with given text and ID on the position specified by setX and setY.
	 */
	public TextMarker  addOption(int setX, int setY, String setText, int setID)
	{
		lastLine = addNodeOption(setX, setY, setText, null, setID, null);
		return lastLine;	
	}
	
	/**
	 * adds TextMarker at given position which activates the toggleGroup specified.
	 */
	public TextMarker addOption(int setX, int setY, String setText, ButtonGroup setToggleGroup)
	{
		lastLine = addNodeOption(setX, setY, setText, null, -1, setToggleGroup);
		return lastLine;	
	}
	
	public TextMarker addOption(String setText, ButtonGroup setToggleGroup) {
		return addNodeOption(setText, null, -1, setToggleGroup);
	}
	
	/**
	 * Adds simple option which on activation switches state.
	 */
	public TextMarker addStateOption(String setText, int setStateID){
		TextMarker tm = addOption(setText, -1);
		tm.acts.addStateTransition(setStateID);
		
		return tm;
	}
	
	/**
	 * Adds simple TextMarker with no ID.
	 */
	public TextMarker addOption(int setX, int setY, String setText)
	{
		addOption(setX, setY, setText, -1);
		
		return lastLine;
				
	}
	
	@Override
	public TextMarker addOption(String setText) {
		return addOption(setText, -1);
	}
	
	/**
	 * Adds simple option which on activation switches state.
	 */
	public TextMarker addStateOption(int setX, int setY, String setText, int setStateID){
		addOption(setX, setY, setText, -1).acts.addStateTransition(setStateID);
		return lastLine;
	}
	
	public TextMarker addOption(String setText, ClickProcessor setPayload) {
		TextMarker result = addOption(setText, -1);
		
		result.addPayload(setPayload);
		
		return result;
	}
	
	
	
	
	/**
	 * adds simple option with same X offset as the last option added had.
	 * @param setID ID of object
	 */
	public TextMarker addOption(String setText, int setID) {
		// The first option starts at the group's own position; later ones keep the X of the last
		// element and go one row lower.
		if (setOptionsCount==0)
		{

			lastLine = addNodeOption(screenCoords.getIntX(), screenCoords.getIntY(), setText, null, setID, null);
		}
		else
		{

			lastLine = addNodeOption(elements.get(elements.size()-1).screenCoords.getIntX(), TextMarker.calculateNextYPosition(buttonYOffset), setText, null, setID, null);
		}
		
		return lastLine;
	}

	
	
	public void setXOffsetToTheMiddle(int imageWidth){
		// Centres a button of the given width, for example maxWidth 200 and width 120 give an
		// offset of 40.
		ButtonStartXOffset = (maxWidth - imageWidth ) /2;
	}
	
	
	public int getYOffsetToPercentage(int percentage){
		// Percentage of the group image height, for example y 50, height 200 and 25 percent give
		// 100. Integer division rounds down.
		return screenCoords.getIntY() + imageHeight * percentage / 100;
	}
	
	
	public int getXOffsetToPercentage(int percentage){
		return screenCoords.getIntX() + imageWidth * percentage / 100;
	}
	
	
	/**
	 * Sets YOffest as an intervare of 0 to 100 percent.
	 */
	public void setYOffsetToPercentage(int percentage){
		// Needs buttonImage to be set. 0 puts buttons at the top and 100 puts them so they end at
		// the bottom of the group image.
		ButtonStartYOffset = (imageHeight-buttonImage.getHeight()) * percentage / 100;
	}
	
	
	/**
	 * Centers the buttons horizontally within the group.
	 *
	 */
	public void setXOffsetToTheMiddle(){
		ButtonStartXOffset = (maxWidth - buttonImage.getWidth() ) /2;
	}
	
	//===========================================================================
	
	
	public static ButtonGroup lastButtonGroup;
	
	public TextMarker lastLine;
	
	/**
	 * Adds an option for each Action of the given group whose requirements are fulfilled.
	 * Options whose activation requirements are not fulfilled are marked inactive and coloured red.
	 * 
	 */
	public void collectAllActionsInGroup(String checkGroup){
		for (Action a: Action.actions){
			// Actions whose reqs are not fulfilled are left out completely. Actions that pass are
			// still shown when reqsToActivate fails, but marked inactive and drawn red.
			if (a.group.equals(checkGroup)&&a.reqs.isFulfilled()){
				
				TextMarker m = addNodeOption(a.LName, a);
				// reEvaluate is called before reqsToActivate is read, so the colour reflects the
				// current state.
				a.reEvaluate();
				if (a.reqsToActivate.isFulfilled()==false){
					m.isActive = false;
				}else{
					m.isActive = true;
				}
				
				if (m.isActive==false) {
					m.textCapsule.colour = Color.red;
					m.textCapsule.highlightedColour = Color.red;
				}
				
				if (m.isActive==true){
					m.textCapsule.colour = Color.white;
					m.textCapsule.highlightedColour = Color.red;
				}
			}
		}
	}
	
	public void setLeftPositioning(){
		textHAlign = HorizontalAlign.left;
	}
	
	
	/**
	 * Adds an option for each Action with the given tag whose requirements are fulfilled.
	 * Options whose activation requirements are not fulfilled are marked inactive and coloured red.
	 */
	public void collectAllActionsWithTag(String withTag){
		
		for (Action a: Action.actions){
			if (a.hasTag(withTag)&&a.reqs.isFulfilled()){
				
				TextMarker m = addNodeOption(a.LName, a);
				a.reEvaluate();
				if (a.reqsToActivate.isFulfilled()==false){
					m.isActive = false;
				}else{
					m.isActive = true;
				}
				
				
				if (m.isActive==false) {
					m.textCapsule.colour = Color.red;
					m.textCapsule.highlightedColour = Color.red;
				}
				
				if (m.isActive==true){
					m.textCapsule.colour = Color.white;
					m.textCapsule.highlightedColour = Color.red;
				}
			}
		}
	}
	
	/**
	 * Adds an option for each Action of the given group with the given tag whose requirements are fulfilled.
	 * tag dependent.
	 */
	public void collectAllActionsInGroupWithTag(String checkGroup, String withTag){
		for (Action a: Action.actions){
			if (a.group.equals(checkGroup)&&a.reqs.isFulfilled()&&a.hasTag(withTag)){
				
				TextMarker m = addNodeOption(a.LName, a);
				a.reEvaluate();
				if (a.reqsToActivate.isFulfilled()==false){
					m.isActive = false;
				}else{
					m.isActive = true;
				}
				
				
				if (m.isActive==false) {
					m.textCapsule.colour = Color.red;
					m.textCapsule.highlightedColour = Color.red;
				}
				
				if (m.isActive==true){
					m.textCapsule.colour = Color.white;
					m.textCapsule.highlightedColour = Color.red;
				}
			}
		}
	}
	
}
