/*
 * Extends Component and adds no members, so it only tags implementing types.
 */
package app.common;

public interface SecondaryComponent extends Component {
}
