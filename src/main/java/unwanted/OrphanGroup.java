/*
 * Holds a named list of orphans together with one policy that starts with default cycle settings.
 */
package unwanted;

import java.util.ArrayList;

import fenviren.preui.objects.general.TString;

public class OrphanGroup {
    public TString LName = new TString("Group");
    public ArrayList<Orphan> members = new ArrayList<Orphan>();
    public OrphanPolicy policy = new OrphanPolicy();
    
}
