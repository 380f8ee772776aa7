package com.github.kr328.clash.service.data;

/**
 * Stand-in for the Clash service's DAO accessors (Daos.kt): the imported-profile DAO and the
 * proxy-selection DAO, both kept in memory.
 */
public final class OooO00o {
    private static final ImportedDao IMPORTED = new ImportedDao();
    private static final SelectionDao SELECTION = new SelectionDao();

    private OooO00o() {
    }

    /** ImportedDao() */
    public static ImportedDao OooO00o() {
        return IMPORTED;
    }

    /** SelectionDao() */
    public static SelectionDao OooO0OO() {
        return SELECTION;
    }
}
