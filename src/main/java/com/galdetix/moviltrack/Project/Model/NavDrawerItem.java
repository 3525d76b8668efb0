/*
 * Data holder for one entry of the side menu list, with a title, an icon value and two flags that
 * are set together through the four-argument constructor or separately through setters.
 */
package com.galdetix.moviltrack.Project.Model;

/**
 * Esta clase es el modelo para crear los items de la lista de opciones del menu lateral.
 */

public class NavDrawerItem {

    /**
     * Boxed Boolean, so it stays null after the no-argument constructor until setIsFirst is
     * called; unboxing that null from getIsFirst into a boolean throws NullPointerException.
     */
    private Boolean isFirst;
    private Boolean isSecond;

    private String title;
    private boolean isCounterVisible = false;
    private int icon;

    /**
     * Leaves title null, icon 0 and both flags null.
     */
    public NavDrawerItem(){}

    public NavDrawerItem(String title, int icon, boolean isFirst, boolean isSecond){
        this.title = title;
        this.icon = icon;
        this.isFirst = isFirst;
        this.isSecond = isSecond;
    }

    public Boolean getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(Boolean isFirst) {
        this.isFirst = isFirst;
    }

    public Boolean getIsSecond() {
        return isSecond;
    }

    public void setIsSecond(Boolean isSecond) {
        this.isSecond = isSecond;
    }

    public String getTitle(){
        return this.title;
    }

    public int getIcon(){
        return this.icon;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setIcon(int icon){
        this.icon = icon;
    }
}
