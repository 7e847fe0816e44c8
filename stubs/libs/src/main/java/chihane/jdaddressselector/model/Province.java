// Stand-in for JDAddressSelector's Province model: its code and name.
package chihane.jdaddressselector.model;

public class Province {
    public String id;
    public String name;
}
