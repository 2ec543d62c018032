/*
 * Value event naming an AppCategory. Equality compares the category by reference with ==, and the
 * hash delegates to the category itself, so equals and hashCode stay consistent.
 */
package app.store2;

import app.store.AppCategory;

public final class CategorySelected implements HomeEvent {
    public final AppCategory category;

    public CategorySelected(AppCategory appCategory) {
        this.category = appCategory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategorySelected)) {
            return false;
        }
        return this.category == ((CategorySelected) obj).category;
    }

    @Override
    public final int hashCode() {
        return this.category.hashCode();
    }

    @Override
    public final String toString() {
        // Printed as Category(...), not with the class name.
        return "Category(category=" + this.category + ")";
    }
}
