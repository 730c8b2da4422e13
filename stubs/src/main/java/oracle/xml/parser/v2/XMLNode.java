package oracle.xml.parser.v2;

import org.w3c.dom.Node;

/**
 * Stand-in for the XML parser's node type (outside code): every node the parser's documents make
 * (XMLDocument, XMLElement, XMLText) is one.
 */
public interface XMLNode extends Node
{
}
