package com.github.kr328.clash.service.data;

/**
 * Stand-in for the Clash service's DAO accessors (Daos.kt): the imported-profile DAO and the
 * proxy-selection DAO, both kept in memory.
 */
public final class Daos {
    private static final ImportedDao IMPORTED = new ImportedDao();
    private static final SelectionDao SELECTION = new SelectionDao();

    private Daos() {
    }

    public static ImportedDao importedDao() {
        return IMPORTED;
    }

    public static SelectionDao selectionDao() {
        return SELECTION;
    }
}
