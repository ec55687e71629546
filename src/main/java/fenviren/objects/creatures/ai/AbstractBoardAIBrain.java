/*
 * Base class for combat-board brains that keeps the host unit and board given to the constructor.
 * target and action are not set here, so they start null.
 */
package fenviren.objects.creatures.ai;

import fenviren.bindedobjects.Action;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;

public abstract class AbstractBoardAIBrain {
    public BoardUnit host;
    public BoardUnit target;
    public CombatBoard board;
    public Action action;
    
    public AbstractBoardAIBrain (BoardUnit setHost, CombatBoard setBoard) {
        host = setHost;
        board = setBoard;
    }
    
    abstract public void process();
    
}
