// Stand-in for JDAddressSelector's City model: its code, its province's code and name.
package chihane.jdaddressselector.model;

public class City {
    public String id;
    public String province_id;
    public String name;
}
