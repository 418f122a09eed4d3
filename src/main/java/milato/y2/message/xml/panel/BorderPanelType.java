package milato.y2.message.xml.panel;

/**
 * A border drawn around an area.
 */
public class BorderPanelType extends PanelType {
}
